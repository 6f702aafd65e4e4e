package com.ralbetec.jalnoren.analysis.interfaces;

import com.ralbetec.jalnoren.base.analytics.EventRecorder;
import com.ralbetec.jalnoren.base.analytics.ThirdPartyAnalytics;

/**
 * A third-party analytics module that records tagged events (Firebase).
 */
public interface AnalysisModuleApi extends ThirdPartyAnalytics, EventRecorder {
}
