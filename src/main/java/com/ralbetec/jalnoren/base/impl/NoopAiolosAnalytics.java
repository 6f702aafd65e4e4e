/*
 * Both recordEvent overloads return at once without reading their arguments, and getInstance hands
 * out the one instance built at class load.
 */
package com.ralbetec.jalnoren.base.impl;

import com.ralbetec.jalnoren.base.analytics.AiolosAnalytics;

/**
 * Stands for an absent Aiolos module: drops the events.
 */
public class NoopAiolosAnalytics implements AiolosAnalytics {
    private static final NoopAiolosAnalytics INSTANCE = new NoopAiolosAnalytics();

    public static AiolosAnalytics getInstance() {
        return INSTANCE;
    }

    @Override
    public void recordEvent(String eventId, String label) {
    }

    @Override
    public void recordEvent(String eventId, String action, String label) {
    }
}
