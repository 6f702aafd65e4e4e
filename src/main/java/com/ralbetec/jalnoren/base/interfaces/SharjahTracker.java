/*
 * Offers nine entry points: one takes a built AnalyticsEvent, and the others take an event name
 * and string map. These come in plain, Immediate, WidthTime and ImmediateWidthTime forms, each
 * with or without page-info codes. The interface sets no rule on null maps or arrays.
 */
package com.ralbetec.jalnoren.base.interfaces;

import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;

import java.util.Map;

/**
 * Records events of the Sharjah analytics; the "Immediate" ones are uploaded at once.
 */
public interface SharjahTracker {
    void recordEvent(AnalyticsEvent event);

    void recordEvent(String eventName, Map<String, String> params);

    void recordEventImmediate(String eventName, Map<String, String> params);

    void recordEventImmediateWidthTime(String eventName, long createTime, long durationTime, Map<String, String> pageParamsMap);

    void recordEventWidthTime(String eventName, long createTime, long durationTime, Map<String, String> pageParamsMap);

    void recordEvent(String eventName, String[] pageInfoCode, Map<String, String> params);

    void recordEventImmediate(String eventName, String[] pageInfoCode, Map<String, String> params);

    /**
     * The fullest form, with page codes, both times and the map in one call.
     */
    void recordEventImmediateWidthTime(String eventName, String[] pageInfoCode, long createTime, long durationTime, Map<String, String> pageParamsMap);

    void recordEventWidthTime(String eventName, String[] pageInfoCode, long createTime, long durationTime, Map<String, String> pageParamsMap);
}
