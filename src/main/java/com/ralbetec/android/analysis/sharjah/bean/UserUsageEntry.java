/*
 * A per-day row stored through DBSupport. usageTime is a long and startupCount an int, and
 * createDay can be set but not read here.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * A day's app use: seconds and starts (development history).
 */
public class UserUsageEntry extends DBSupport {
    private int createDay;
    private long usageTime;
    private int startupCount;

    public void setCreateDay(int createDay) {
        this.createDay = createDay;
    }

    public long getUsageTime() {
        return usageTime;
    }

    public void setUsageTime(long usageTime) {
        this.usageTime = usageTime;
    }

    public int getStartupCount() {
        return startupCount;
    }

    public void setStartupCount(int startupCount) {
        this.startupCount = startupCount;
    }
}
