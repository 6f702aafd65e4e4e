package com.ralbetec.android.config.library.bean;

import java.util.List;

/**
 * The "updateConfig" entry: the version to update to and the dialog's buttons; its window comes
 * from the entry.
 */
public class UpdateConfigBean {
    private long startTime;
    private long endTime;
    private int targetUpdateVersion;
    private List<ServerButtonBean> buttonList;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getTargetUpdateVersion() {
        return targetUpdateVersion;
    }

    public List<ServerButtonBean> getButtonList() {
        return buttonList;
    }
}
