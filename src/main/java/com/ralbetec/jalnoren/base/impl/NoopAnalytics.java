package com.ralbetec.jalnoren.base.impl;

import com.ralbetec.jalnoren.base.analytics.ThirdPartyAnalytics;

/**
 * Stands for an absent third-party analytics SDK.
 */
public class NoopAnalytics implements ThirdPartyAnalytics {
    private static final NoopAnalytics INSTANCE = new NoopAnalytics();

    public static ThirdPartyAnalytics getInstance() {
        return INSTANCE;
    }
}
