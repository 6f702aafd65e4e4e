/*
 * Stores one percent-draw record as a database row: every field becomes an INTEGER column beside
 * the id that DatabaseModule adds.
 */
package com.ralbetec.android.config.library.bean;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * The stored percent draw of a config entry version: shown or not.
 */
public class ConfigDataProcess extends DBSupport {
    /**
     * configID and configVerID together name the entry version this record belongs to, matching
     * the same fields of ServerCommonBean.
     */
    private int configID;
    private int configVerID;
    /**
     * Kept as an int rather than a boolean; reading a value as shown or not is left to the
     * callers.
     */
    private int isShow;
    private int percentValue;

    public int getConfigID() {
        return configID;
    }

    public void setConfigID(int configID) {
        this.configID = configID;
    }

    public int getConfigVerID() {
        return configVerID;
    }

    public void setConfigVerID(int configVerID) {
        this.configVerID = configVerID;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setPercentValue(int percentValue) {
        this.percentValue = percentValue;
    }
}
