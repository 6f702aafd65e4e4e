package com.jalnoren.analytics;

import android.content.Context;

import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The plugins' Aiolos events, recorded through the analysis facade's Aiolos tracker; a timed event
 * (startEvent .. endEvent) is recorded at its end with its seconds.
 */
public class AiolosAnalytics {
    private static final AiolosAnalytics INSTANCE = new AiolosAnalytics();
    private final Map<String, Long> starts = new ConcurrentHashMap<>();
    private final Map<String, String> labels = new ConcurrentHashMap<>();

    public static AiolosAnalytics get() {
        return INSTANCE;
    }

    public void recordEvent(String eventId, String label) {
        AnalysisManager.aiolos().recordEvent(eventId, label);
    }

    public void recordEvent(String eventId, String action, String label) {
        AnalysisManager.aiolos().recordEvent(eventId, action, label);
    }

    public void startEvent(String eventId, String label) {
        starts.put(eventId, System.currentTimeMillis());
        labels.put(eventId, label == null ? "" : label);
    }

    public void endEvent(String eventId) {
        Long start = starts.remove(eventId);
        if (start != null) {
            recordEvent(eventId, labels.remove(eventId), String.valueOf((System.currentTimeMillis() - start) / 1000));
        }
    }

    /**
     * A page came to the front.
     */
    public void viewActivating(String page) {
        recordEvent("viewActivating", page);
    }

    public String getAndroidId(Context context) {
        return UIUtil.getAndroidId();
    }
}
