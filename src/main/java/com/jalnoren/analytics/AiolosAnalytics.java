package com.jalnoren.analytics;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * The plugins' Aiolos events, recorded through the analysis facade's Aiolos tracker.
 */
public class AiolosAnalytics {
    private static final AiolosAnalytics INSTANCE = new AiolosAnalytics();

    public static AiolosAnalytics get() {
        return INSTANCE;
    }

    public void recordEvent(String eventId, String label) {
        AnalysisManager.aiolos().recordEvent(eventId, label);
    }

    public void recordEvent(String eventId, String action, String label) {
        AnalysisManager.aiolos().recordEvent(eventId, action, label);
    }
}
