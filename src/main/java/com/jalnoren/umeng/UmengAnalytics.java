package com.jalnoren.umeng;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * The plugins' Umeng events (an event with one key and value), recorded through the analysis
 * facade.
 */
public class UmengAnalytics {
    private static final UmengAnalytics INSTANCE = new UmengAnalytics();

    public static UmengAnalytics get() {
        return INSTANCE;
    }

    public void sendEventWithMap(String eventId, String key, String value) {
        AnalysisManager.recordEvent(eventId, key, value);
    }
}
