/*
 * Carries one analytics event: the constructor sets all six final fields once, and the getters
 * return them unchanged. The page-code array and parameter map are stored as the references passed
 * in, so later changes by the caller show through the getters.
 */
package com.ralbetec.jalnoren.base.analytics;

import java.util.Map;

/**
 * One event with its page path, parameters and timing.
 */
public class AnalyticsEvent {
    private final String eventName;
    /**
     * Kept as given; the constructor accepts null for this and for params without checking.
     */
    private final String[] pageInfoCode;
    private final Map<String, String> params;
    private final long createTime;
    private final long playTime;
    private final boolean immediate;

    public AnalyticsEvent(String eventName, String[] pageInfoCode, Map<String, String> params, long createTime, long playTime, boolean immediate) {
        this.eventName = eventName;
        this.pageInfoCode = pageInfoCode;
        this.params = params;
        this.createTime = createTime;
        this.playTime = playTime;
        this.immediate = immediate;
    }

    public String getEventName() {
        return eventName;
    }

    public String[] getPageInfoCode() {
        return pageInfoCode;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPlayTime() {
        return playTime;
    }

    public boolean isImmediate() {
        return immediate;
    }
}
