/*
 * One stored row per day, through DBSupport, counting eye-distance rechecks and masks. The counts
 * are plain ints the caller sets, and createDay can be set but not read here.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * A day's eye-distance checks and masks (development history).
 */
public class UserDistanceEntry extends DBSupport {
    private int createDay;
    private int disReCheckCount;
    private int disReMaskCount;

    public void setCreateDay(int createDay) {
        this.createDay = createDay;
    }

    public int getDisReCheckCount() {
        return disReCheckCount;
    }

    public void setDisReCheckCount(int disReCheckCount) {
        this.disReCheckCount = disReCheckCount;
    }

    public int getDisReMaskCount() {
        return disReMaskCount;
    }

    public void setDisReMaskCount(int disReMaskCount) {
        this.disReMaskCount = disReMaskCount;
    }
}
