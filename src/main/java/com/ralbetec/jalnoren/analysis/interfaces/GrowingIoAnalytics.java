package com.ralbetec.jalnoren.analysis.interfaces;

import com.ralbetec.jalnoren.base.analytics.ThirdPartyAnalytics;

/**
 * The GrowingIO analytics module (none is registered in this app).
 */
public interface GrowingIoAnalytics extends ThirdPartyAnalytics {
}
