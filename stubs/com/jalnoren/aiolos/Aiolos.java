/*
 * Stand-in for the Aiolos analytics SDK: keeps the calls it is given (getEvents()), opens a
 * session at startup and registers the device at once (no server), so the device-init info and
 * session id that other SDKs wait for are there after startup.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.provider.Settings;

import com.jalnoren.aiolos.interfaces.IOnExitListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Aiolos {
    private static final Aiolos INSTANCE = new Aiolos();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final Map<String, String> values = new ConcurrentHashMap<>();
    private final String deviceId = UUID.randomUUID().toString();
    private volatile AiolosConfigBuild config;
    private volatile String sessionId;
    private volatile String deviceInitInfo;

    public static Aiolos getInstance() {
        return INSTANCE;
    }

    /**
     * The calls kept so far, each as its name and arguments, e.g. "recordEvent[id, label]".
     */
    public List<String> getEvents() {
        return events;
    }

    private void keep(String call, Object... args) {
        events.add(call + Arrays.toString(args));
    }

    private void set(String key, String value) {
        if (value != null) {
            values.put(key, value);
        }
    }

    public void startup(AiolosConfigBuild config) {
        this.config = config;
        sessionId = UUID.randomUUID().toString();
        keep("startup", config);
        initDevice();
    }

    public void initDevice() {
        Object channel = config == null ? null : config.settings.get("channel");
        deviceInitInfo = "{\"AnalysisDeviceID\":\"" + deviceId + "\",\"Channel\":\"" + channel + "\"}";
        keep("initDevice");
    }

    public void onCreate() { keep("onCreate"); }

    public void onStart(String eventId) { keep("onStart", eventId); }

    public void onResume() { keep("onResume"); }

    public void onPause() { keep("onPause"); }

    public void onStop(String eventId) { keep("onStop", eventId); }

    public void onExit(IOnExitListener listener) {
        keep("onExit");
        listener.onExit();
    }

    public void loginAction(long userId, String sessionId, int eventType, long endTime, long time) {
        set("openId", String.valueOf(userId));
        keep("loginAction", userId, sessionId, eventType, endTime, time);
    }

    public void setTofKey(String deviceType, String appType) {
        set("deviceUserType", deviceType);
        set("appUserType", appType);
    }

    public void setHonorPromoteInfo(String deviceId, String appId, String appSecret, String secretKey) { keep("setHonorPromoteInfo", deviceId, appId, appSecret, secretKey); }

    public void setHuaweiPromoteInfo(String deviceId, String appId, String appSecret, String secretKey) { keep("setHuaweiPromoteInfo", deviceId, appId, appSecret, secretKey); }

    public void setMsaData(String oaid, String vaid, String aaid) {
        set("oaid", oaid);
        set("vaid", vaid);
        set("aaid", aaid);
    }

    public void setAppSetId(String appSetId) { set("appSetId", appSetId); }

    public void setOaid(String oaid) { set("oaid", oaid); }

    public void setUserTagParams(String key, String value) { set("tag:" + key, value); }

    public void setUserTagParams(Map<String, String> params) { params.forEach(this::setUserTagParams); }

    public void updateUserTag(long userId, String openId, Map<String, String> tags) {
        set("openId", openId);
        keep("updateUserTag", userId, openId, tags);
    }

    public void setCS(String key, String value) { set("cs:" + key, value); }

    public void setTag(String key, String value) { set("tag:" + key, value); }

    public void setGoogleAppInstanceId(String id) { set("googleAppInstanceId", id); }

    public String getDeviceUserType() { return values.getOrDefault("deviceUserType", ""); }

    public String getAppUserType() { return values.getOrDefault("appUserType", ""); }

    public String getAaid() { return values.getOrDefault("aaid", ""); }

    public String getVaid() { return values.getOrDefault("vaid", ""); }

    public String getOaid() { return values.getOrDefault("oaid", ""); }

    public String getOpenID() { return values.getOrDefault("openId", ""); }

    public String getDeviceInitInfo() { return deviceInitInfo; }

    public String getCurrentSessionId() { return sessionId; }

    public String getDeviceid(Context context) { return deviceId; }

    public String getAndroidid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Serial, IMEI and MAC are not readable by apps.
     */
    public String getSerial(Context context) { return ""; }

    public String getImei(Context context) { return ""; }

    public String getMac(Context context) { return ""; }

    public Map<String, String> getAiolosHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("AnalysisDeviceID", deviceId);
        header.put("SessionID", sessionId);
        return header;
    }

    public long getTimeStamp() { return System.currentTimeMillis(); }

    /**
     * No A/B test server: requests are kept, results stay empty.
     */
    public void requestABTest(String testId, String group) { keep("requestABTest", testId, group); }

    public String getABTestResult(String testId, String module) { return null; }

    public void requestABTestNew(String testId, String module) { keep("requestABTestNew", testId, module); }

    public String getABTestResultNew(String testId, String module) { return null; }

    public boolean isABTestNeedReportNew(String testId, String module) { return false; }

    public void startTrack(String category, String action) { keep("startTrack", category, action); }

    public void startTrack(String category, String action, String label) { keep("startTrack", category, action, label); }

    public void startTrack(String name, String deviceId, Map<String, String> params) { keep("startTrack", name, deviceId, params); }

    public void startTrack(String category, Map<String, String> params) { keep("startTrack", category, params); }

    public void enterModule(String module) { keep("enterModule", module); }

    public void exitModule(String module) { keep("exitModule", module); }

    public void recordEvent(String eventId) { keep("recordEvent", eventId); }

    public void recordEvent(String eventId, String label) { keep("recordEvent", eventId, label); }

    public void recordEvent(String eventId, String action, String label) { keep("recordEvent", eventId, action, label); }

    public void recordEventWithKey(String category, String action, String label) { keep("recordEventWithKey", category, action, label); }

    public void recordEventWithKey(String category, String action, String label, String key, String value) { keep("recordEventWithKey", category, action, label, key, value); }

    public void startEventWithKey(String category, String action, String label) { keep("startEventWithKey", category, action, label); }

    public void startEventWithKey(String category, String action, String label, String key, String value) { keep("startEventWithKey", category, action, label, key, value); }

    public void endEventWithKey(String category, String action, String label) { keep("endEventWithKey", category, action, label); }

    public void endEventWithKey(String category, String action, String label, String key, String value) { keep("endEventWithKey", category, action, label, key, value); }

    public void startEvent(String eventId) { keep("startEvent", eventId); }

    public void startEvent(String eventId, String label) { keep("startEvent", eventId, label); }

    public void startEvent(String eventId, String action, String label) { keep("startEvent", eventId, action, label); }

    public void endEvent(String eventId) { keep("endEvent", eventId); }

    public void endEventAction(String eventId) { keep("endEventAction", eventId); }

    public void endEventAction(String eventId, String label) { keep("endEventAction", eventId, label); }

    public void endEventAction(String eventId, String action, String label) { keep("endEventAction", eventId, action, label); }

    public void viewActivating(String view) { keep("viewActivating", view); }

    public void viewActivating(String view, String label) { keep("viewActivating", view, label); }

    public void calculateEvent(String eventId, String name, int value) { keep("calculateEvent", eventId, name, value); }

    public void calculateEvent(String eventId, String name, String type, int value) { keep("calculateEvent", eventId, name, type, value); }

    public void calculateEvent(String eventId, int value) { keep("calculateEvent", eventId, value); }
}
