package com.ralbetec.android.config.library.bean;

/**
 * The "pushConfig" entry; the app keeps its time window.
 */
public class PushConfigBean {
    private long startTime;
    private long endTime;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
