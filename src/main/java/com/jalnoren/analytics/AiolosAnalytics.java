package com.jalnoren.analytics;

import android.content.Context;

import com.ralbetec.jalnoren.analysis.AnalysisManager;

/**
 * The plugins' way to the Aiolos analytics module ("aiolosAnalysis"): each call goes to the
 * module registered at the time, and is dropped while there is none.
 */
public class AiolosAnalytics {
    private static final AiolosAnalytics INSTANCE = new AiolosAnalytics();

    public static AiolosAnalytics get() {
        return INSTANCE;
    }

    private static com.ralbetec.jalnoren.analysis.interfaces.AiolosAnalytics module() {
        return AnalysisManager.getAiolosAnalysis();
    }

    public void recordEvent(String eventId, String label) {
        if (module() != null) {
            module().recordEvent(eventId, label);
        }
    }

    public void recordEvent(String eventId, String action, String label) {
        if (module() != null) {
            module().recordEvent(eventId, action, label);
        }
    }

    public void startEvent(String eventId, String label) {
        if (module() != null) {
            module().startEvent(eventId, label);
        }
    }

    public void endEvent(String eventId) {
        if (module() != null) {
            module().endEvent(eventId);
        }
    }

    public void viewActivating(String view) {
        if (module() != null) {
            module().viewActivating(view);
        }
    }

    /**
     * "" without the module; the module reads the app's own context.
     */
    public String getAndroidId(Context context) {
        return module() == null ? "" : module().getAndroidid();
    }
}
