/*
 * Paints up to four rounded layers behind its children in onDraw: an offset shadow, the body, an
 * inset inner panel and a border stroke. All sizes are read once in the constructor and multiplied
 * by the AutoLayout scale, so afterwards they are fixed pixels. One Paint and one RectF are reused
 * for every layer, and roundRect sets the colour and bounds each time.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ralbetec.jalnoren.autolayout.R;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;

/**
 * Container drawn as a rounded panel (app:auto_shadow_color, default white) with a solid shadow
 * offset by auto_shadow_outside_dx/dy (auto_shadow_outside_color), an inner panel inset by
 * auto_shadow_inner_padding_* (auto_shadow_inner_color) and a border (auto_shadow_border_*).
 * Sizes and auto_shadow_round are design units.
 */
public class AutoRoundShadowView extends AutoFrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * A colour of 0 (transparent) for the shadow, inner panel or border means that layer is
     * skipped.
     */
    private final int color, outsideColor, innerColor, borderColor;
    private final float round, dx, dy, borderWidth;
    private final float[] inner = new float[4];

    public AutoRoundShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float s = AutoLayout.getScale();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoRoundShadowView);
        color = a.getColor(R.styleable.AutoRoundShadowView_auto_shadow_color, Color.WHITE);
        outsideColor = a.getColor(R.styleable.AutoRoundShadowView_auto_shadow_outside_color, 0);
        innerColor = a.getColor(R.styleable.AutoRoundShadowView_auto_shadow_inner_color, 0);
        borderColor = a.getColor(R.styleable.AutoRoundShadowView_auto_shadow_border_color, 0);
        round = a.getFloat(R.styleable.AutoRoundShadowView_auto_shadow_round, 0f) * s;
        dx = a.getFloat(R.styleable.AutoRoundShadowView_auto_shadow_outside_dx, 0f) * s;
        dy = a.getFloat(R.styleable.AutoRoundShadowView_auto_shadow_outside_dy, 0f) * s;
        borderWidth = a.getFloat(R.styleable.AutoRoundShadowView_auto_shadow_border_width, 0f) * s;
        int[] pads = {R.styleable.AutoRoundShadowView_auto_shadow_inner_padding_left, R.styleable.AutoRoundShadowView_auto_shadow_inner_padding_top,
                R.styleable.AutoRoundShadowView_auto_shadow_inner_padding_right, R.styleable.AutoRoundShadowView_auto_shadow_inner_padding_bottom};
        for (int i = 0; i < 4; i++) inner[i] = a.getFloat(pads[i], 0f) * s;
        a.recycle();
        // FrameLayout skips onDraw by default; without this call none of the layers would appear.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The body leaves room for the shadow on the side it falls to.
        float left = Math.max(0, -dx), top = Math.max(0, -dy);
        // Example: dx 6 and dy -4 give left 0, top 4, right width-6 and bottom height. The shadow
        // then spans 6,0 to width,height-4, so both layers stay inside the view.
        float right = getWidth() - Math.max(0, dx), bottom = getHeight() - Math.max(0, dy);
        // Reset on each draw because the border step leaves the shared paint in STROKE style.
        paint.setStyle(Paint.Style.FILL);
        if (outsideColor != 0) roundRect(canvas, outsideColor, left + dx, top + dy, right + dx, bottom + dy, round);
        roundRect(canvas, color, left, top, right, bottom, round);
        if (innerColor != 0) {
            // The inner radius shrinks by the larger of the left and top paddings so its curve
            // follows the body. Round 20 with paddings 8 and 4 gives 12, and the result never goes
            // below 0.
            roundRect(canvas, innerColor, left + inner[0], top + inner[1], right - inner[2], bottom - inner[3],
                    Math.max(0, round - Math.max(inner[0], inner[1])));
        }
        if (borderColor != 0 && borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            // Insetting by half the stroke width keeps the whole border inside the body's edge.
            float h = borderWidth / 2;
            roundRect(canvas, borderColor, left + h, top + h, right - h, bottom - h, round);
        }
        super.onDraw(canvas);
    }

    private void roundRect(Canvas canvas, int c, float l, float t, float r, float b, float radius) {
        paint.setColor(c);
        rect.set(l, t, r, b);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
