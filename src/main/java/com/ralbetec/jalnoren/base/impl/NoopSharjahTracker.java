/*
 * Every SharjahTracker method has an empty body, so each event passed in is discarded without side
 * effects and without throwing, even for null arguments. These include events given as an
 * AnalyticsEvent, as a name and map, or with page codes and times. getInstance returns the one
 * instance created at class load.
 */
package com.ralbetec.jalnoren.base.impl;

import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;
import com.ralbetec.jalnoren.base.interfaces.SharjahTracker;

import java.util.Map;

/**
 * Stands for an absent Sharjah module: drops the events.
 */
public class NoopSharjahTracker implements SharjahTracker {
    /**
     * Holds no state, so one shared instance serves every caller and thread.
     */
    private static final NoopSharjahTracker INSTANCE = new NoopSharjahTracker();

    public static SharjahTracker getInstance() {
        return INSTANCE;
    }

    @Override
    public void recordEvent(AnalyticsEvent event) {
    }

    @Override
    public void recordEvent(String eventName, Map<String, String> params) {
    }

    @Override
    public void recordEventImmediate(String eventName, Map<String, String> params) {
    }

    @Override
    public void recordEventImmediateWidthTime(String eventName, long createTime, long durationTime, Map<String, String> pageParamsMap) {
    }

    @Override
    public void recordEventWidthTime(String eventName, long createTime, long durationTime, Map<String, String> pageParamsMap) {
    }

    @Override
    public void recordEvent(String eventName, String[] pageInfoCode, Map<String, String> params) {
    }

    @Override
    public void recordEventImmediate(String eventName, String[] pageInfoCode, Map<String, String> params) {
    }

    @Override
    public void recordEventImmediateWidthTime(String eventName, String[] pageInfoCode, long createTime, long durationTime, Map<String, String> pageParamsMap) {
    }

    @Override
    public void recordEventWidthTime(String eventName, String[] pageInfoCode, long createTime, long durationTime, Map<String, String> pageParamsMap) {
    }
}
