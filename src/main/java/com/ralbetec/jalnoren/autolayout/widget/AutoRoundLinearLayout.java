/*
 * Clips the whole layout to rounded corners through a RoundClip, with radii taken from XML or from
 * setRound at runtime.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.ralbetec.jalnoren.autolayout.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;

/**
 * AutoLinearLayout clipped, background included, to rounded corners (app:round_* in design units,
 * or setRound in pixels).
 */
public class AutoRoundLinearLayout extends AutoLinearLayout {
    private final RoundClip round = new RoundClip();

    /**
     * Reads no attributes, so the corners stay square until setRound is called.
     */
    public AutoRoundLinearLayout(Context context) {
        super(context);
    }

    public AutoRoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Public, so calling it again re-reads the attributes and overwrites any radius set by
     * setRound.
     */
    public void init(Context context, AttributeSet attrs) {
        round.read(context, attrs, R.styleable.AutoRoundLinearLayout, R.styleable.AutoRoundLinearLayout_round_all,
                R.styleable.AutoRoundLinearLayout_round_left_top, R.styleable.AutoRoundLinearLayout_round_right_top,
                R.styleable.AutoRoundLinearLayout_round_right_bottom, R.styleable.AutoRoundLinearLayout_round_left_bottom);
        invalidate();
    }

    /** Radius of every corner in pixels. */
    public void setRound(float radius) {
        round.set(radius);
        invalidate();
    }

    /**
     * draw is overridden rather than onDraw, so the clip covers the background and the children
     * too.
     */
    @Override
    public void draw(Canvas canvas) {
        boolean clipped = round.clip(canvas, getWidth(), getHeight());
        super.draw(canvas);
        // Restores only when clip saved, because clip returns false without saving when no corner
        // is rounded.
        if (clipped) canvas.restore();
    }
}
