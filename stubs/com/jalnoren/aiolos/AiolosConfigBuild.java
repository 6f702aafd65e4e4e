/*
 * Stand-in for the Aiolos analytics SDK's start settings: keeps what it is given.
 */
package com.jalnoren.aiolos;

import com.jalnoren.aiolos.interfaces.IDeviceInitCallback;

import java.util.LinkedHashMap;
import java.util.Map;

public class AiolosConfigBuild {
    final Map<String, Object> settings = new LinkedHashMap<>();

    public void setChannel(String channel) { settings.put("channel", channel); }

    public void setAppKey(String appKey) { settings.put("appKey", appKey); }

    public void setPlatform(String platform) { settings.put("platform", platform); }

    public void setPlatform2(String platform2) { settings.put("platform2", platform2); }

    public void setProjectID(int projectId) { settings.put("projectId", projectId); }

    public void setProductID(int productId) { settings.put("productId", productId); }

    public void setLifeCycleFromApp(boolean fromApp) { settings.put("lifeCycleFromApp", fromApp); }

    public void setAccountId(long accountId) { settings.put("accountId", accountId); }

    public void setEnableToInit(boolean enable) { settings.put("enableToInit", enable); }

    public void setEventArgLength(int length) { settings.put("eventArgLength", length); }

    public void setDisableAntiDebug(boolean disable) { settings.put("disableAntiDebug", disable); }

    public void setPromoteType(int promoteType) { settings.put("promoteType", promoteType); }

    public void setAllowToCollectAndroidId(boolean allow) { settings.put("allowToCollectAndroidId", allow); }

    public void setAllowToCollectGoogleAdId(boolean allow) { settings.put("allowToCollectGoogleAdId", allow); }

    public void setAllowToCollectImei(boolean allow) { settings.put("allowToCollectImei", allow); }

    public void setAllowToCollectMac(boolean allow) { settings.put("allowToCollectMac", allow); }

    public void setAllowToCollectSerial(boolean allow) { settings.put("allowToCollectSerial", allow); }

    public void setDeviceType(int deviceType) { settings.put("deviceType", deviceType); }

    public void setDebugABTest(boolean debug) { settings.put("debugABTest", debug); }

    public void setDebugForRequest(boolean debug) { settings.put("debugForRequest", debug); }

    public void setOutsideHeader(Map<String, String> header) { settings.put("outsideHeader", header); }

    public void setHandleException(boolean handle) { settings.put("handleException", handle); }

    public void setClearEventDataSize(int size) { settings.put("clearEventDataSize", size); }

    public void setDebug(boolean debug) { settings.put("debug", debug); }

    public void setDomainInfo(String domainInfo) { settings.put("domainInfo", domainInfo); }

    public void setIDeviceInitCallback(IDeviceInitCallback callback) { settings.put("deviceInitCallback", callback); }

    @Override
    public String toString() {
        return "AiolosConfigBuild" + settings;
    }
}
