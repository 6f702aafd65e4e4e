package com.jalnoren.plugin.googlewebview.base.bean;

/**
 * A share event (RxBus "SHARE_ACTION"): platform ("1" WeChat ... "100" browser), action ("1"
 * shared, "3" clicked) and whether the page started it.
 */
public class ShareActionBean {
    private String platform;
    private String action;
    private boolean shareFromJs;

    public String getPlatform() {
        return platform;
    }

    public String getAction() {
        return action;
    }

    public boolean isShareFromJs() {
        return shareFromJs;
    }
}
