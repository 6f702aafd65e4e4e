package com.ralbetec.jalnoren.verify.base.manager;

import android.app.Activity;

/**
 * Knows the verify screen that is open, so the library can close it.
 */
public class VerifyActivityManager {
    private static final VerifyActivityManager INSTANCE = new VerifyActivityManager();
    private Activity current;

    public static VerifyActivityManager get() {
        return INSTANCE;
    }

    public void onCreate(Activity activity) {
        current = activity;
    }

    public void onDestroy(Activity activity) {
        if (current == activity) {
            current = null;
        }
    }

    public void destroy() {
        if (current != null) {
            current.finish();
            current = null;
        }
    }
}
