/*
 * Having only the context constructor, it is built in code, not inflated.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.widget.VideoView;

/**
 * The app's video surface.
 */
public class BBVideoView extends VideoView {
    public BBVideoView(Context context) {
        super(context);
    }
}
