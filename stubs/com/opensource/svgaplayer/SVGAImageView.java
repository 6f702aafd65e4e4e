// Stand-in for com.opensource.svgaplayer.SVGAImageView (SVGA player, not served by Maven
// registries): an ImageView that shows its entity's picture; starting the animation redraws it.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGAVideoEntity videoItem;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
        setImageBitmap(videoItem == null ? null : videoItem.getFrame());
    }

    public void startAnimation() {
        invalidate();
    }
}
