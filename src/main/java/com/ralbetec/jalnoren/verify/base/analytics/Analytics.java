package com.ralbetec.jalnoren.verify.base.analytics;

import com.ralbetec.jalnoren.verify.base.listener.AnalyticListener;

/**
 * Passes verify events to the listener of the verify being shown.
 */
public class Analytics {
    private static final Analytics INSTANCE = new Analytics();
    private AnalyticListener listener;

    public static Analytics get() {
        return INSTANCE;
    }

    public void register(AnalyticListener listener) {
        this.listener = listener;
    }

    public void onVerifyShow() {
        if (listener != null) {
            listener.onVerifyShow();
        }
    }

    public void onVerifyResult(boolean passed) {
        if (listener != null) {
            listener.onVerifyResult(passed);
        }
    }
}
