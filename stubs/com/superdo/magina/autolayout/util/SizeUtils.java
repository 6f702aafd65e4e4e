// Stand-in for com.superdo.magina.autolayout.util.SizeUtils (closed autolayout library): design
// units to pixels for sizes and text.
package com.superdo.magina.autolayout.util;

import android.view.View;

import com.superdo.magina.autolayout.AutoLayout;

public final class SizeUtils {
    private SizeUtils() {}

    public static int toPx(float value) {
        return AutoLayout.toPx(value);
    }

    /** Text size in pixels for a size in design units. */
    public static float toTextSize(int size) {
        return size * AutoLayout.getScale();
    }

    public static void setViewSize(View view, float width, float height) {
        LayoutUtil.setViewSize(view, width, height);
    }
}
