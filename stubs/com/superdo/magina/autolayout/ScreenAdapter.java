// Stand-in for com.superdo.magina.autolayout.ScreenAdapter (closed autolayout library): the
// physical screen size, and that size turned to the asked orientation.
package com.superdo.magina.autolayout;

public final class ScreenAdapter {
    private ScreenAdapter() {}

    /** Portrait: the short side is the width; landscape: the long side is. */
    public static Size getScreenSize(boolean vertical) {
        int w = getPhoneWidth();
        int h = getPhoneHeight();
        int longSide = Math.max(w, h);
        int shortSide = Math.min(w, h);
        return vertical ? new Size(shortSide, longSide) : new Size(longSide, shortSide);
    }

    public static int getPhoneWidth() {
        return AutoLayout.getScreenWidth();
    }

    public static int getPhoneHeight() {
        return AutoLayout.getScreenHeight();
    }
}
