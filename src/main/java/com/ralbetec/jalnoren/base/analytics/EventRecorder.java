/*
 * Records an event by tag, optionally with a category, or with an action and label.
 */
package com.ralbetec.jalnoren.base.analytics;

public interface EventRecorder {
    void recordEvent(String tollTag);

    void recordEvent(String tollTag, String category);

    void recordEvent(String tollTag, String action, String label);
}
