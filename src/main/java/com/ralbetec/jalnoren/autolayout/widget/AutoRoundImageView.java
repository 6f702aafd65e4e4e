/*
 * Rounds the image's corners by clipping with a RoundClip whose radii come from XML attributes.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralbetec.jalnoren.autolayout.R;

/**
 * ImageView with rounded corners (app:round_all or round_left_top / right_top / right_bottom /
 * left_bottom, design units).
 */
public class AutoRoundImageView extends ImageView {
    private final RoundClip round = new RoundClip();

    public AutoRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radii are fixed here at construction, and this view has no setter for them.
        round.read(context, attrs, R.styleable.AutoRoundImageView, R.styleable.AutoRoundImageView_round_all,
                R.styleable.AutoRoundImageView_round_left_top, R.styleable.AutoRoundImageView_round_right_top,
                R.styleable.AutoRoundImageView_round_right_bottom, R.styleable.AutoRoundImageView_round_left_bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is set before the image is drawn, so pixels outside the rounded path are
        // dropped. Restore runs only when clip saved the canvas, which keeps save and restore
        // balanced.
        boolean clipped = round.clip(canvas, getWidth(), getHeight());
        super.onDraw(canvas);
        if (clipped) canvas.restore();
    }
}
