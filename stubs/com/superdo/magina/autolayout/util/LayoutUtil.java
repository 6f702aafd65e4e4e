// Stand-in for com.superdo.magina.autolayout.util.LayoutUtil (closed autolayout library): sets a
// view's size and margins given in design units. A size of 0 keeps the current one; margins are
// always set (left, top, right, bottom).
package com.superdo.magina.autolayout.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.superdo.magina.autolayout.AutoLayout;

public final class LayoutUtil {
    private LayoutUtil() {}

    public static void setViewSize(View view, float width, float height) {
        if (view == null) return;
        ViewGroup.LayoutParams lp = params(view);
        if (width > 0) lp.width = AutoLayout.toPx(width);
        if (height > 0) lp.height = AutoLayout.toPx(height);
        view.setLayoutParams(lp);
    }

    public static void setViewParams(View view, float width, float height, float left, float top, float right, float bottom) {
        if (view == null) return;
        ViewGroup.LayoutParams lp = params(view);
        if (width > 0) lp.width = AutoLayout.toPx(width);
        if (height > 0) lp.height = AutoLayout.toPx(height);
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(AutoLayout.toPx(left), AutoLayout.toPx(top),
                    AutoLayout.toPx(right), AutoLayout.toPx(bottom));
        }
        view.setLayoutParams(lp);
    }

    public static void setViewLayout(View view, float width, float height, float left, float top, float right, float bottom) {
        setViewParams(view, width, height, left, top, right, bottom);
    }

    /** For a child of a LinearLayout. */
    public static void adapterView4LL(View view, float width, float height) {
        setViewSize(view, width, height);
    }

    public static void adapterView4LL(View view, float width, float height, float left, float top, float right, float bottom) {
        setViewParams(view, width, height, left, top, right, bottom);
    }

    /** For a child of a RelativeLayout. */
    public static void adapterView4RL(View view, float width, float height) {
        setViewSize(view, width, height);
    }

    public static void adapterView4RL(View view, float width, float height, float left, float top, float right, float bottom) {
        setViewParams(view, width, height, left, top, right, bottom);
    }

    public static void adapterTextSize(TextView view, int size) {
        if (view != null) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * AutoLayout.getScale());
    }

    public static float scaleSize(int size) {
        return size * AutoLayout.getScale();
    }

    private static ViewGroup.LayoutParams params(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return lp != null ? lp : new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
