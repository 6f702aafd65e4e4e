package com.ralbetec.jalnoren.baseservice.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.ralbetec.jalnoren.base.BaseHelper;

/**
 * The screen's cutout (notch), read from the window insets of an activity (Android 9+).
 */
public class NotchScreenUtil {

    public static boolean hasNotch(Context context) {
        return getNotchSize(context) > 0;
    }

    /**
     * Depth of the notch in pixels: the largest safe inset of the cutout, 0 without one.
     */
    public static int getNotchSize(Context context) {
        Rect insets = getNotchRect(context instanceof Activity ? (Activity) context : BaseHelper.getTopActivity());
        return Math.max(Math.max(insets.left, insets.top), Math.max(insets.right, insets.bottom));
    }

    /**
     * The safe insets of the activity's cutout per side; all 0 without a cutout, before the
     * window is attached, or with no activity.
     */
    public static Rect getNotchRect(Activity activity) {
        Rect rect = new Rect();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return rect;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout != null) {
            rect.set(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
        }
        return rect;
    }
}
