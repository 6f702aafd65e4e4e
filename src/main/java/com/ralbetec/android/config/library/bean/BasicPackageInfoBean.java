/*
 * Holds the set-up values of the config module as plain fields with accessors.
 */
package com.ralbetec.android.config.library.bean;

/**
 * What the config module was set up with; persisted as JSON.
 */
public class BasicPackageInfoBean {
    private boolean debug;
    private int packageType;
    /**
     * ReportEventCache appends its report path straight to this text, so a base without a trailing
     * slash runs into the path.
     */
    private String baseUrl;
    private boolean pad;
    /**
     * The only flag here with both a getter and a setter.
     */
    private boolean configDataProcessSwitch;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setPad(boolean pad) {
        this.pad = pad;
    }

    public boolean isConfigDataProcessSwitch() {
        return configDataProcessSwitch;
    }

    public void setConfigDataProcessSwitch(boolean configDataProcessSwitch) {
        this.configDataProcessSwitch = configDataProcessSwitch;
    }
}
