package com.jalnoren.bean;

/**
 * An app installed on the device.
 */
public class AppInfoBean {
    private final String packageName;

    public AppInfoBean(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
