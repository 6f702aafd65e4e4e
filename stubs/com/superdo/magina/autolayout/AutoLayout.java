// Stand-in for the closed autolayout library com.superdo.magina.autolayout (no registry serves it):
// sizes are given in design units of a 1920x1080 landscape design (1080x1920 when the screen is
// portrait) and scaled to the real screen by the smaller of the two side ratios.
package com.superdo.magina.autolayout;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoLayout {
    public static final int BASE_WIDTH = 1920;
    public static final int BASE_HEIGHT = 1080;

    private AutoLayout() {}

    /** Pixels per design unit of the default design size. */
    public static float getScale() {
        return getScale(BASE_WIDTH, BASE_HEIGHT);
    }

    /** Pixels per design unit for a design of baseWidth x baseHeight, whatever the orientation. */
    public static float getScale(float baseWidth, float baseHeight) {
        DisplayMetrics dm = metrics();
        float longSide = Math.max(dm.widthPixels, dm.heightPixels);
        float shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        return Math.min(longSide / Math.max(baseWidth, baseHeight), shortSide / Math.min(baseWidth, baseHeight));
    }

    public static float getUnitSize() {
        return getScale();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** Design units to pixels, rounded. */
    public static int toPx(float units) {
        return Math.round(units * getScale());
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
