// Stand-in for com.superdo.magina.autolayout.AutoLayoutMetrics (closed autolayout library): the
// screen and scale figures of AutoLayout.
package com.superdo.magina.autolayout;

public final class AutoLayoutMetrics {
    private AutoLayoutMetrics() {}

    public static float getScale() {
        return AutoLayout.getScale();
    }

    public static int getScreenWidth() {
        return AutoLayout.getScreenWidth();
    }

    public static int getScreenHeight() {
        return AutoLayout.getScreenHeight();
    }
}
