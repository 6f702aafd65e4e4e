/*
 * Draws one path made of the full view rectangle plus a rounded rectangle with the same bounds.
 * Under the even-odd rule, only the four corner pieces outside the rounding are filled with the
 * detail background colour.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.AutoLayout;

/**
 * Lies over a video and paints its corners in the page colour, so the video looks rounded.
 */
public class VideoRoundRectForegroundView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public VideoRoundRectForegroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.eshop_detail_bg));
        // EVEN_ODD makes the area that both shapes cover a hole, so the middle stays see-through.
        path.setFillType(Path.FillType.EVEN_ODD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of 30 units, scaled to pixels on each draw; e.g. a scale of 2 gives 60 px.
        float radius = 30 * AutoLayout.getScale();
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRect(rect, Path.Direction.CW);
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
