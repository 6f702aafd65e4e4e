// Stand-in for the size type of the SVGA player (com.opensource.svgaplayer, not served by Maven
// registries): the width and height of an animation (SVGAVideoEntity.videoSize).
package com.opensource.svgaplayer;

public class SVGARect {
    private final double width, height;

    public SVGARect(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
