package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.app.ActivityThread;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.ColorRes;

import com.superdo.magina.autolayout.AutoLayout;

/**
 * Builds a GradientDrawable background: corner radii and stroke width in design units (scaled to
 * the screen), solid colour, stroke, gradient. Colour resources are resolved when the drawable is
 * made, with the view's context (applyTo/into) or the application's (build).
 */
public class ShapeBuilder {
    /** top-left, top-right, bottom-right, bottom-left, in design units */
    private final float[] corners = new float[4];
    private Integer solidColor;
    private int solidRes;
    private float strokeWidth;
    private int strokeRes;
    private GradientDrawable.Orientation orientation;
    private int[] gradientColors;
    private float[] gradientPositions;

    public static ShapeBuilder create() {
        return new ShapeBuilder();
    }

    public static ShapeBuilder newBuilder() {
        return new ShapeBuilder();
    }

    public ShapeBuilder radius(float radius) {
        return setRadius(radius, radius, radius, radius);
    }

    /** Radii of the left, top, right and bottom sides: a corner takes the larger of its two sides. */
    public ShapeBuilder setRadius(float left, float top, float right, float bottom) {
        corners[0] = Math.max(left, top);
        corners[1] = Math.max(top, right);
        corners[2] = Math.max(right, bottom);
        corners[3] = Math.max(bottom, left);
        return this;
    }

    /** A colour value. */
    public ShapeBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public ShapeBuilder solidColor(@ColorRes int colorRes) {
        solidRes = colorRes;
        return this;
    }

    public ShapeBuilder solid(@ColorRes int colorRes) {
        return solidColor(colorRes);
    }

    public ShapeBuilder stroke(float width, @ColorRes int colorRes) {
        strokeWidth = width;
        strokeRes = colorRes;
        return this;
    }

    /** positions may be null (colours evenly spread). */
    public ShapeBuilder gradient(GradientDrawable.Orientation orientation, int[] colors, float[] positions) {
        this.orientation = orientation;
        gradientColors = colors;
        gradientPositions = positions;
        return this;
    }

    public GradientDrawable build() {
        return build(ActivityThread.currentApplication());
    }

    public void applyTo(View view) {
        view.setBackground(build(view.getContext()));
    }

    public void into(View view) {
        applyTo(view);
    }

    private GradientDrawable build(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        float s = AutoLayout.getScale();
        float[] radii = new float[8];
        for (int i = 0; i < 8; i++) radii[i] = corners[i / 2] * s;
        drawable.setCornerRadii(radii);
        if (gradientColors != null) {
            drawable.setOrientation(orientation);
            drawable.setColors(gradientColors, gradientPositions);
        } else if (solidColor != null || solidRes != 0) {
            drawable.setColor(solidColor != null ? solidColor : context.getColor(solidRes));
        }
        if (strokeRes != 0) {
            drawable.setStroke((int) Math.ceil(strokeWidth * s), context.getColor(strokeRes));
        }
        return drawable;
    }
}
