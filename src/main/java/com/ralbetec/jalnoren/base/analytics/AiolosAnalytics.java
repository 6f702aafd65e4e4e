/*
 * Records an event by id with a label, optionally with an action.
 */
package com.ralbetec.jalnoren.base.analytics;

public interface AiolosAnalytics {
    void recordEvent(String eventId, String label);

    void recordEvent(String eventId, String action, String label);
}
