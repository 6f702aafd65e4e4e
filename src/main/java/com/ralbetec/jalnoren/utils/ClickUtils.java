package com.ralbetec.jalnoren.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops a tap that follows the last accepted one within half a second.
 */
public class ClickUtils {
    private static final long INTERVAL = 500L;
    private static long lastClickTime;
    private static int lastViewId;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Only a repeat tap on the same view counts as fast.
     */
    public static synchronized boolean isFastDoubleClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (view.getId() == lastViewId && now - lastClickTime < INTERVAL) {
            return true;
        }
        lastViewId = view.getId();
        lastClickTime = now;
        return false;
    }
}
