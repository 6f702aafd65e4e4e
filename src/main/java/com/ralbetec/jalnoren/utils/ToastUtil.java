package com.ralbetec.jalnoren.utils;

import android.widget.Toast;

import com.ralbetec.jalnoren.base.BaseHelper;

/**
 * Toasts of the app, shown on the main thread whatever thread asks.
 */
public class ToastUtil {

    public static void showToastShort(int resId) {
        show(BaseHelper.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToastShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        HandlerUtil.runOnUiThread(() -> Toast.makeText(BaseHelper.getContext(), text, duration).show());
    }
}
