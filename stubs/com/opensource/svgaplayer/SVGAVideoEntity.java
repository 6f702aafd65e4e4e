// Stand-in for com.opensource.svgaplayer.SVGAVideoEntity (SVGA player, not served by Maven
// registries): a decoded animation. This stand-in reads no SVGA movie: an image file (for example a
// PNG placeholder named *.svga) gives its picture and size, any other file an empty 0x0 entity.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

public class SVGAVideoEntity {
    private final SVGARect videoSize;
    private final Bitmap frame;
    private boolean antiAlias = true;

    SVGAVideoEntity(Bitmap frame) {
        this.frame = frame;
        videoSize = frame == null ? new SVGARect(0, 0) : new SVGARect(frame.getWidth(), frame.getHeight());
    }

    public SVGARect getVideoSize() {
        return videoSize;
    }

    public boolean getAntiAlias() {
        return antiAlias;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    /** The picture shown while playing, or null. */
    Bitmap getFrame() {
        return frame;
    }
}
