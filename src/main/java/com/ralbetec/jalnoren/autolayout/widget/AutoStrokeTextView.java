/*
 * Draws the text layout once with a stroke paint before TextView draws it filled, so the fill
 * covers the inner half of the outline. The outline pass reuses the view's own Layout and
 * TextPaint, then puts back the paint's style and colour.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import com.ralbetec.jalnoren.autolayout.R;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * AutoTextView that draws an outline (app:stroke_color, stroke_width in design units, stroke_join
 * 0 miter / 1 round / 2 bevel) under its text.
 */
public class AutoStrokeTextView extends AutoTextView {
    private int strokeColor;
    private float strokeWidth;
    private Paint.Join strokeJoin;

    public AutoStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoStrokeTextView);
        strokeColor = a.getColor(R.styleable.AutoStrokeTextView_stroke_color, 0);
        // Defaults to 3 design units and is scaled to pixels once here.
        strokeWidth = a.getFloat(R.styleable.AutoStrokeTextView_stroke_width, 3f) * AutoLayout.getScale();
        // The value indexes Paint.Join in the order MITER, ROUND, BEVEL, so the default 1 gives
        // ROUND. A value outside 0 to 2 throws.
        strokeJoin = Paint.Join.values()[a.getInt(R.styleable.AutoStrokeTextView_stroke_join, 1)];
        a.recycle();
    }

    public void setStrokeText(String text) {
        setText(text);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    /** Text size in design units. */
    public void setTextUnitSize(int size) {
        setUnitTextSize(size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // The layout is null until the text has been laid out, and a zero width or transparent
        // colour leaves nothing to outline.
        if (layout != null && strokeWidth > 0 && strokeColor != 0) {
            TextPaint paint = getPaint();
            int color = paint.getColor();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeJoin(strokeJoin);
            paint.setColor(strokeColor);
            // Same place as TextView puts the text: after the paddings, centred or bottom per gravity.
            int box = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
            int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            // Example: a box of 100 and a layout of 40 give an offset of 30 when centred and 60
            // for bottom gravity. A layout at least as tall as the box starts at the top.
            int offset = layout.getHeight() >= box || gravity == Gravity.TOP ? 0
                    : gravity == Gravity.BOTTOM ? box - layout.getHeight() : (box - layout.getHeight()) / 2;
            canvas.save();
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + offset);
            layout.draw(canvas);
            canvas.restore();
            // The shared TextPaint goes back to fill style and its own colour so that super.onDraw
            // draws the normal text.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
        }
        super.onDraw(canvas);
    }
}
