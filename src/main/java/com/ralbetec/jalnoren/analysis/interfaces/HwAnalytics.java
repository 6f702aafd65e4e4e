package com.ralbetec.jalnoren.analysis.interfaces;

import com.ralbetec.jalnoren.base.analytics.ThirdPartyAnalytics;

/**
 * The Huawei analytics module (none is registered in this app).
 */
public interface HwAnalytics extends ThirdPartyAnalytics {
}
