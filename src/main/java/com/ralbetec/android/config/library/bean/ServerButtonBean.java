package com.ralbetec.android.config.library.bean;

/**
 * A button of the update dialogs, e.g. the "MandatoryUpdate" action.
 */
public class ServerButtonBean {
    private String actionCode;
    private int isShow;

    public String getActionCode() {
        return actionCode;
    }

    public int getIsShow() {
        return isShow;
    }
}
