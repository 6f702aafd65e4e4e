// Stand-in for com.superdo.magina.autolayout.util.AutoLayoutUtil (closed autolayout library).
package com.superdo.magina.autolayout.util;

import android.view.View;

import com.superdo.magina.autolayout.AutoLayout;

public final class AutoLayoutUtil {
    private AutoLayoutUtil() {}

    /** Paddings in design units. */
    public static void setPadding(View view, float left, float top, float right, float bottom) {
        view.setPadding(AutoLayout.toPx(left), AutoLayout.toPx(top), AutoLayout.toPx(right), AutoLayout.toPx(bottom));
    }
}
