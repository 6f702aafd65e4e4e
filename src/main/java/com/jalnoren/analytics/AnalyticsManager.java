package com.jalnoren.analytics;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * The plugins' counted events (event id with one label), recorded through the analysis facade.
 */
public class AnalyticsManager {
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void onEvent(String eventId, String label) {
        AnalysisManager.recordEvent(eventId, label);
    }
}
