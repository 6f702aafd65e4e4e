// Stand-in for com.superdo.magina.autolayout.util.ScaleUtil (closed autolayout library): design
// units to pixels.
package com.superdo.magina.autolayout.util;

import com.superdo.magina.autolayout.AutoLayout;

public final class ScaleUtil {
    private ScaleUtil() {}

    public static float scaleValue(float value) {
        return value * AutoLayout.getScale();
    }

    public static float scaleSize(int size) {
        return size * AutoLayout.getScale();
    }
}
