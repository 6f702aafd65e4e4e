/*
 * Holds one config entry as the server sends it, plus two flags the client keeps per entry,
 * showData and targetReported. Equality compares every field, while the hash uses only five of
 * them.
 */
package com.ralbetec.android.config.library.bean;

import java.util.Objects;

/**
 * One config entry of the server: its data (JSON text), version, time window, percent rollout,
 * A/B value and report flags.
 */
public class ServerCommonBean {
    private int configID;
    private int configVerID;
    private String data;
    private long startTime;
    private long endTime;
    private int isPercent;
    private int percentValue;
    private String abValue;
    private String dotTag;
    /**
     * Only a setter is shown, so this flag is written by callers but never read back here.
     */
    private boolean showData;
    private boolean targetReported;

    public int getConfigID() {
        return configID;
    }

    public int getConfigVerID() {
        return configVerID;
    }

    public String getData() {
        return data;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getIsPercent() {
        return isPercent;
    }

    public int getPercentValue() {
        return percentValue;
    }

    public String getAbValue() {
        return abValue;
    }

    public String getDotTag() {
        return dotTag;
    }

    public void setShowData(boolean showData) {
        this.showData = showData;
    }

    public boolean isTargetReported() {
        return targetReported;
    }

    public void setTargetReported(boolean targetReported) {
        this.targetReported = targetReported;
    }

    /**
     * Compares all eleven fields, including the two client flags, so flipping showData or
     * targetReported makes a copy unequal to an otherwise identical bean.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ServerCommonBean)) {
            return false;
        }
        ServerCommonBean that = (ServerCommonBean) o;
        return configID == that.configID && configVerID == that.configVerID && startTime == that.startTime
                && endTime == that.endTime && isPercent == that.isPercent && percentValue == that.percentValue
                && showData == that.showData && targetReported == that.targetReported && Objects.equals(data, that.data)
                && Objects.equals(abValue, that.abValue) && Objects.equals(dotTag, that.dotTag);
    }

    /**
     * The hash uses only configID, configVerID, data and the time window, all fields that equals
     * also compares, so equal beans always hash alike. For example, beans with configID 5 and
     * version 2 but abValue "A" versus "B" share a hash yet are not equal. Changing the two client
     * flags through their setters never moves a bean to another hash bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(configID, configVerID, data, startTime, endTime);
    }
}
