package com.jalnoren.plugin.googlewebview.base.bean;

import java.util.List;

/**
 * What the activity card page asks of the app (getActivityCardInfo): installed apps, device,
 * app key, card code and the token made of them.
 */
public class ActivityCardInfoBean {
    private List<String> appInfoList;
    private String deviceId;
    private String appkey;
    private String androidId;
    private String activityCode;
    private String token;

    public void setAppInfoList(List<String> appInfoList) {
        this.appInfoList = appInfoList;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
