package com.jalnoren.widgets.image;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * The app's image view: shows a picture or plays an SVGA animation.
 */
public class BBImageView extends SVGAImageView {
    public BBImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
