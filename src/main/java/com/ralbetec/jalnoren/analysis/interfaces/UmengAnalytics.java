package com.ralbetec.jalnoren.analysis.interfaces;

import com.ralbetec.jalnoren.base.analytics.ThirdPartyAnalytics;

/**
 * The Umeng analytics module (none is registered in this app).
 */
public interface UmengAnalytics extends ThirdPartyAnalytics {
}
