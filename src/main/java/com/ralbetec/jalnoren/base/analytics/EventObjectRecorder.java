/*
 * Records one prebuilt AnalyticsEvent, carrying all its fields at once.
 */
package com.ralbetec.jalnoren.base.analytics;

public interface EventObjectRecorder {
    void recordEvent(AnalyticsEvent event);
}
