/*
 * Declares the full surface of the Aiolos module on top of the base analytics interface it
 * extends. AnalysisCore calls its one-argument recordEvent, and it calls the two- and three-part
 * forms through the base type. AiolosAnalysisManager reads getCurrentSessionId and
 * getDeviceInitInfo, and both callers check for a null module first. Many members are overloads
 * told apart only by argument count and types, so a call must match the intended one exactly.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

import java.util.Map;

/**
 * The Aiolos analytics module ("aiolosAnalysis"): lifecycle, identity, device, A/B tests and
 * event tracking; its two-part and three-part recordEvent come from the facade's interface.
 */
public interface AiolosAnalytics extends com.ralbetec.jalnoren.base.analytics.AiolosAnalytics {
    /**
     * Told when Aiolos has finished its exit work.
     */
    interface AiolosExitCallback {
        void onExit();
    }

    /**
     * The lifecycle calls onCreate to onStop each carry only an event id string.
     */
    void onCreate(String eventId);
    void onStart(String eventId);
    void onResume(String eventId);
    void onPause(String eventId);
    void onStop(String eventId);
    /**
     * The end is reported through the callback instead of a return value, so code that must wait
     * for exit work belongs in onExit.
     */
    void onExit(AiolosExitCallback exitCallback);
    /**
     * Two long arguments follow the int eventType: endTime first and then time.
     */
    void loginAction(String userId, String sessionId, int eventType, long endTime, long time);
    void setTofKey(String deviceType, String appType);
    String getDeviceUserType();
    String getAppUserType();
    String getAaid();
    String getVaid();
    String getZmtSource();
    void setHonorPromoteInfo(String deviceId, String appId, String appSecret, String secretKey);
    String getDeviceInitInfo();
    void setAppSetId(String appId);
    void initDevice();
    void setOaid(String appId);
    void setUserTagParams(String deviceId, String appId);
    void setHuaweiPromoteInfo(String deviceId, String appId, String appSecret);
    /**
     * A four-argument form beside the three-argument one; the extra secretKey matches the last
     * argument of setHonorPromoteInfo.
     */
    void setHuaweiPromoteInfo(String deviceId, String appId, String appSecret, String secretKey);
    void setMsaData(String appSetId, String appType, String androidType);
    String getSerial();
    String getDeviceid();
    String getAndroidid();
    String getImei();
    String getMac();
    String getOaid();
    String getOpenID();
    Map<String, String> getAiolosHeader();
    void setGoogleAppInstanceId(String appInstanceId);
    String getCurrentSessionId();
    long getTimeStamp();
    void requestABTest(String testId, String groupName);
    String getABTestResult(String testId, String moduleName);
    void requestABTestNew(String testId, String moduleName);
    String getABTestResultNew(String testId, String moduleName);
    boolean isABTestNeedReportNew(String testId, String moduleId);
    void startTrack(String category, String action);
    void startTrack(String category, String action, String label);
    void startTrack(String name, String deviceId, Map<String, String> customParams);
    void startTrack(String category, Map<String, String> customParams);
    void setCS(String deviceId, String appId);
    void setTag(String key, String value);
    void updateUserTag(long userId, String openId, Map<String, String> customParams);
    /**
     * Overloads setUserTagParams(String, String) above; a Map argument selects this form.
     */
    void setUserTagParams(Map<String, String> params);
    void enterModule(String moduleName);
    void exitModule(String moduleName);
    void calculateEvent(String message);
    void calculateEvent(String name, String group);
    void calculateEvent(String category, String action, String label);
    void recordEvent(String message);
    void recordEventWithKey(String category, String action, String label);
    void recordEventWithKey(String category, String action, String label, String key, String value);
    void startEventWithKey(String category, String action, String label);
    void startEventWithKey(String category, String action, String label, String key, String value);
    void endEventWithKey(String category, String action, String label);
    void endEventWithKey(String category, String action, String label, String key, String value);
    void endEvent(String message);
    void endEventAction(String message);
    void endEventAction(String category, String action);
    void endEventAction(String category, String action, String label);
    void startEvent(String category, String action, String label);
    void startEvent(String category, String action);
    void startEvent(String message);
    void viewActivating(String category, String action);
    void viewActivating(String message);
    /**
     * calculateEvent has six overloads. An int third argument picks this one, while a String third
     * argument with no fourth picks the category, action and label form.
     */
    void calculateEvent(String eventId, String eventName, int eventType);
    void calculateEvent(String eventId, String eventName, String eventType, int eventValue);
    /**
     * A (String, int) call is resolved to this form, and a (String, String) call to the
     * name-and-group overload.
     */
    void calculateEvent(String message, int delta);
}
