package com.ralbetec.jalnoren.base.analytics;

/**
 * An analytics SDK behind the analysis facade.
 */
public interface ThirdPartyAnalytics {
}
