package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.superdo.magina.autolayout.AutoLayout;

/**
 * Rounded-corner clip of the AutoRound* views: round_all and the four corner attributes, in design
 * units, scaled to pixels.
 */
final class RoundClip {
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();

    /** Indices in the view's styleable: all, left_top, right_top, right_bottom, left_bottom. */
    void read(Context context, AttributeSet attrs, int[] styleable, int all, int leftTop, int rightTop, int rightBottom, int leftBottom) {
        TypedArray a = context.obtainStyledAttributes(attrs, styleable);
        float r = a.getFloat(all, 0f);
        int[] corners = {leftTop, rightTop, rightBottom, leftBottom};
        float scale = AutoLayout.getScale();
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = radii[2 * i + 1] = a.getFloat(corners[i], r) * scale;
        }
        a.recycle();
    }

    /** Every corner, in pixels. */
    void set(float radius) {
        java.util.Arrays.fill(radii, radius);
    }

    /** Clips the canvas to the rounded bounds; false (no clip) when no corner is rounded. */
    boolean clip(Canvas canvas, int width, int height) {
        boolean round = false;
        for (float r : radii) round |= r > 0;
        if (!round) return false;
        path.reset();
        rect.set(0, 0, width, height);
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        return true;
    }
}
