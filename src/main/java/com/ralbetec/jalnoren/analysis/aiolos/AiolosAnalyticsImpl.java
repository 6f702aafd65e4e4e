/*
 * Adapts the AiolosAnalytics interface to the Aiolos SDK singleton, shared through one static
 * INSTANCE. Most methods first check AiolosState.isInitialized(). When the SDK is not ready they
 * return without calling it, handing back "", null, 0 or false depending on the method, so those
 * values mean "not available" rather than real data. When it is ready, arguments are forwarded
 * unchanged, and many calls are echoed to the Aiolos logger under LOG_TAG. The only state kept
 * here is zmtSource, which the startTrack overloads update, and the account id that loginAction
 * writes to DefaultSpUtil.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.ralbetec.jalnoren.analysis.interfaces.AiolosAnalytics;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.DefaultSpUtil;

import java.util.Map;

class AiolosAnalyticsImpl implements AiolosAnalytics {
    /**
     * Passed first to every Aiolos logger call in this class, so all of its log lines share one
     * tag.
     */
    public static final String LOG_TAG = "Aiolos";
    /**
     * Built eagerly at class load; it is package-private and not final, and getInstance returns
     * whatever it currently holds.
     */
    static AiolosAnalyticsImpl INSTANCE = new AiolosAnalyticsImpl();
    /**
     * Static and shared by all instances; it stays null until a startTrack call passes a name
     * containing ZMT, and nothing here ever clears it.
     */
    private static String zmtSource;

    public static AiolosAnalyticsImpl getInstance() {
        return INSTANCE;
    }

    // 记住最近一次以 ZMT 开头标记的来源
    private void recordZmtSource(String name) {
        // Matches ZMT anywhere in the name, in any case, not only at the start: "my_zmt_ad" is
        // stored as given, while null, "" or "banner" leave the previous value in place.
        if (!TextUtils.isEmpty(name) && name.toUpperCase().contains("ZMT")) {
            zmtSource = name;
        }
    }

    @Override
    public void onCreate(String eventId) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        // eventId is not forwarded here, nor in onResume or onPause; only onStart and onStop pass
        // it to the SDK.
        Aiolos.getInstance().onCreate();
    }

    @Override
    public void onStart(String eventId) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().onStart(eventId);

    }

    @Override
    public void onResume(String eventId) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().onResume();
    }

    @Override
    public void onPause(String eventId) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().onPause();
    }

    @Override
    public void onStop(String eventId) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().onStop(eventId);

    }

    @Override
    public void onExit(final AiolosExitCallback exitCallback) {
        // Before initialization the callback still runs, at once and on the calling thread, so
        // exit flows that wait on it go on; a null callback is accepted on both paths.
        if (!AiolosState.isInitialized()) {
            if (exitCallback != null) {
                exitCallback.onExit();
            }
            return;
        }
        // After initialization the caller's callback runs only when Aiolos invokes this listener.
        Aiolos.getInstance().onExit(new IOnExitListener() {
            @Override
            public void onExit() {
                if (exitCallback != null) {
                    exitCallback.onExit();
                }
            }
        });
    }

    @Override
    public void loginAction(String userId, String sessionId, int eventType, long endTime, long time) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        // Non-numeric ids fall back to 0: "12345" parses to 12345, "" or null skip parsing, and
        // "abc" throws NumberFormatException, which is printed and leaves 0.
        long accountId = 0;
        try {
            if (!TextUtils.isEmpty(userId)) {
                accountId = Long.parseLong(userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The parsed id, 0 included, goes to the SDK and is then stored under
        // "aiolos_analytics_accountid", the same key AiolosConfig.setAccountId writes, so the
        // stored value reflects whichever ran last.
        Aiolos.getInstance().loginAction(accountId, sessionId, eventType, endTime, time);
        DefaultSpUtil.getInstance().putLong("aiolos_analytics_accountid",accountId);
    }

    @Override
    public void setTofKey(String deviceType, String appType) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().setTofKey(deviceType, appType);
    }

    @Override
    public String getDeviceUserType() {
        if (!AiolosState.isInitialized()) {
            return "";
        }
        return Aiolos.getInstance().getDeviceUserType();
    }

    @Override
    public String getAppUserType() {
        if (!AiolosState.isInitialized()) {
            return null;
        }
        return Aiolos.getInstance().getAppUserType();
    }

    @Override
    public String getAaid() {
        if (!AiolosState.isInitialized()) {
            return "";
        }
        return Aiolos.getInstance().getAaid();
    }

    @Override
    public String getVaid() {
        if (!AiolosState.isInitialized()) {
            return "";
        }
        return Aiolos.getInstance().getVaid();
    }

    @Override
    public String getZmtSource() {
        // Reads the cached value without the initialization check, and may return null if no
        // matching startTrack call has run.
        return zmtSource;
    }

    @Override
    public void setHonorPromoteInfo(String deviceId, String appId, String appSecret, String secretKey) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().setHonorPromoteInfo(deviceId, appId, appSecret, secretKey);
        LogUtil.aiolos().logger().log(LOG_TAG, "setHonorPromoteInfo", deviceId, appId, appSecret, secretKey);
    }

    @Override
    public String getDeviceInitInfo() {
        if (!AiolosState.isInitialized()) {
            return null;
        }
        return Aiolos.getInstance().getDeviceInitInfo();
    }

    @Override
    public void setAppSetId(String appId) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().setAppSetId(appId);
    }

    @Override
    public void initDevice() {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().initDevice();
        LogUtil.aiolos().logger().log(LOG_TAG, "initDevice");
    }

    @Override
    public void setOaid(String appId) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().setOaid(appId);
    }

    @Override
    public void setUserTagParams(String deviceId, String appId) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().setUserTagParams(deviceId, appId);
    }

    @Override
    public void setHuaweiPromoteInfo(String deviceId, String appId, String appSecret) {
        // Fills in an empty secretKey so that both overloads share one guard and one log call.
        setHuaweiPromoteInfo(deviceId, appId, appSecret, "");
    }

    @Override
    public void setHuaweiPromoteInfo(String deviceId, String appId, String appSecret, String secretKey) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().setHuaweiPromoteInfo(deviceId, appId, appSecret, secretKey);
        LogUtil.aiolos().logger().log(LOG_TAG, "setHuaweiPromoteInfo", deviceId, appId, appSecret, secretKey);
    }

    @Override
    public void setMsaData(String appSetId, String appType, String androidType) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().setMsaData(appSetId, appType, androidType);
    }

    @Override
    public String getSerial() {
        if (!AiolosState.isInitialized()) {
            return "";
        }
        // Getters that need a Context take it from BaseHelper at call time; like the other
        // identifier getters they yield "" before initialization.
        return Aiolos.getInstance().getSerial(BaseHelper.getContext());
    }

    @Override
    public String getDeviceid() {
        if (!AiolosState.isInitialized()) {
            return "";
        }
        return Aiolos.getInstance().getDeviceid(BaseHelper.getContext());
    }

    @Override
    public String getAndroidid() {
        if (!AiolosState.isInitialized()) {
            return "";
        }
        return Aiolos.getInstance().getAndroidid(BaseHelper.getContext());
    }

    @Override
    public String getImei() {
        if (!AiolosState.isInitialized()) {
            return "";
        }
        return Aiolos.getInstance().getImei(BaseHelper.getContext());

    }

    @Override
    public String getMac() {
        if (!AiolosState.isInitialized()) {
            return "";
        }
        return Aiolos.getInstance().getMac(BaseHelper.getContext());

    }

    @Override
    public String getOaid() {
        if (!AiolosState.isInitialized()) {
            return "";
        }
        return Aiolos.getInstance().getOaid();

    }

    @Override
    public String getOpenID() {
        if (!AiolosState.isInitialized()) {
            return "";
        }
        return Aiolos.getInstance().getOpenID();
    }

    @Override
    public Map<String, String> getAiolosHeader() {
        if (!AiolosState.isInitialized()) {
            // Returns null, not an empty map, before initialization, so callers must null-check
            // before iterating.
            return null;
        }
        return Aiolos.getInstance().getAiolosHeader();
    }

    @Override
    public void setGoogleAppInstanceId(String appInstanceId) {
        // Null or empty ids are dropped here, so the SDK never receives one and nothing is logged.
        if (!AiolosState.isInitialized() || TextUtils.isEmpty(appInstanceId)) {
            return;
        }
        Aiolos.getInstance().setGoogleAppInstanceId(appInstanceId);
        LogUtil.aiolos().logger().log(LOG_TAG, "setGoogleAppInstanceId", appInstanceId);
    }

    @Override
    public String getCurrentSessionId() {
        return Aiolos.getInstance().getCurrentSessionId();
    }

    @Override
    public long getTimeStamp() {
        if (!AiolosState.isInitialized()) {
            // Returns 0 before initialization, which a caller cannot tell apart from an SDK value
            // of 0.
            return 0;
        }
        return Aiolos.getInstance().getTimeStamp();
    }

    @Override
    public void requestABTest(String testId, String groupName) {
        Aiolos.getInstance().requestABTest(testId, groupName);
    }

    @Override
    public String getABTestResult(String testId, String moduleName) {
        if (!AiolosState.isInitialized()) {
            // Returns null before initialization, as does getABTestResultNew.
            return null;
        }
        return Aiolos.getInstance().getABTestResult(testId, moduleName);
    }

    @Override
    public void requestABTestNew(String testId, String moduleName) {
        Aiolos.getInstance().requestABTestNew(testId, moduleName);
    }

    @Override
    public String getABTestResultNew(String testId, String moduleName) {
        if (!AiolosState.isInitialized()) {
            return null;
        }
        return Aiolos.getInstance().getABTestResultNew(testId, moduleName);
    }

    @Override
    public boolean isABTestNeedReportNew(String testId, String moduleId) {
        if (!AiolosState.isInitialized()) {
            // Returns false before initialization, so callers skip the report step.
            return false;
        }
        return Aiolos.getInstance().isABTestNeedReportNew(testId, moduleId);
    }

    @Override
    public void startTrack(String category, String action) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        // zmtSource is only updated after the guard passes, so tracking before the SDK is ready
        // never changes it.
        recordZmtSource(category);
        Aiolos.getInstance().startTrack(category, action);
        LogUtil.aiolos().logger().log(LOG_TAG, "startTrack", category, action);

    }

    @Override
    public void startTrack(String category, String action, String label) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        recordZmtSource(category);
        Aiolos.getInstance().startTrack(category, action, label);
        LogUtil.aiolos().logger().log(LOG_TAG, "startTrack", category, action, label);

    }

    @Override
    public void startTrack(String name, String deviceId, Map<String, String> customParams) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        // In this overload the name, not deviceId, is what gets matched against ZMT.
        recordZmtSource(name);
        Aiolos.getInstance().startTrack(name, deviceId, customParams);
        LogUtil.aiolos().logger().log(LOG_TAG, "startTrack", name, deviceId, customParams);

    }

    @Override
    public void startTrack(String category, Map<String, String> customParams) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        recordZmtSource(category);
        Aiolos.getInstance().startTrack(category, customParams);
        LogUtil.aiolos().logger().log(LOG_TAG, "startTrack", category, customParams);

    }

    @Override
    public void setCS(String deviceId, String appId) {

        // Calls without a deviceId are dropped, while an empty appId is still forwarded.
        if (!AiolosState.isInitialized() || TextUtils.isEmpty(deviceId)) {
            return;
        }
        Aiolos.getInstance().setCS(deviceId, appId);
        LogUtil.aiolos().logger().log(LOG_TAG, "setCS", deviceId, appId);
    }

    @Override
    public void setTag(String key, String value) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().setTag(key, value);
    }

    @Override
    public void updateUserTag(long userId, String openId, Map<String, String> customParams) {

        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().updateUserTag(userId, openId, customParams);
        LogUtil.aiolos().logger().log(LOG_TAG, "updateUserTag", userId, openId, customParams);
    }

    @Override
    public void setUserTagParams(final Map<String, String> params) {

        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().setUserTagParams(params);
    }

    @Override
    public void enterModule(String moduleName) {
        // Null or empty module names are ignored here and in exitModule, so neither the SDK nor
        // the log sees them.
        if (!AiolosState.isInitialized() || TextUtils.isEmpty(moduleName)) {
            return;
        }
        Aiolos.getInstance().enterModule(moduleName);
        LogUtil.aiolos().logger().log(LOG_TAG, "enterModule", moduleName);
    }

    @Override
    public void exitModule(String moduleName) {
        if (!AiolosState.isInitialized() || TextUtils.isEmpty(moduleName)) {
            return;
        }
        Aiolos.getInstance().exitModule(moduleName);
        LogUtil.aiolos().logger().log(LOG_TAG, "exitModule", moduleName);
    }

    @Override
    public void calculateEvent(String message) {
        // Convenience overload: it passes delta 0 to calculateEvent(String, int), which holds the
        // guard.
        calculateEvent(message, 0);
    }

    @Override
    public void calculateEvent(String name, String group) {
        // Resolves to the (String, String, int) overload, so name becomes eventId, group becomes
        // eventName and eventType is 0.
        calculateEvent(name, group, 0);
    }

    @Override
    public void calculateEvent(String category, String action, String label) {
        // Resolves to the four-argument overload, so label is passed as the eventType text and
        // eventValue is 0.
        calculateEvent(category, action, label, 0);
    }

    @Override
    public void recordEvent(String category, String action, String label) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().recordEvent(category, action, label);
        LogUtil.aiolos().logger().log(LOG_TAG, "recordEvent", category, action, label);
    }

    @Override
    public void recordEvent(String category, String action) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().recordEvent(category, action);
        LogUtil.aiolos().logger().log(LOG_TAG, "recordEvent", category, action);
    }

    @Override
    public void recordEvent(String message) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().recordEvent(message);
        LogUtil.aiolos().logger().log(LOG_TAG, "recordEvent", message);
    }

    @Override
    public void recordEventWithKey(String category, String action, String label) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().recordEventWithKey(category, action, label);
        LogUtil.aiolos().logger().log(LOG_TAG, "recordEventWithKey", category, action, label);
    }

    @Override
    public void recordEventWithKey(String category, String action, String label, String key, String value) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().recordEventWithKey(category, action, label, key, value);
        LogUtil.aiolos().logger().log(LOG_TAG, "recordEventWithKey", category, action, label, key, value);
    }

    @Override
    public void startEventWithKey(String category, String action, String label) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().startEventWithKey(category, action, label);
        LogUtil.aiolos().logger().log(LOG_TAG, "startEventWithKey", category, action, label);
    }

    @Override
    public void startEventWithKey(String category, String action, String label, String key, String value) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().startEventWithKey(category, action, label, key, value);
        LogUtil.aiolos().logger().log(LOG_TAG, "startEventWithKey", category, action, label, key, value);
    }

    @Override
    public void endEventWithKey(String category, String action, String label) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().endEventWithKey(category, action, label);
        LogUtil.aiolos().logger().log(LOG_TAG, "endEventWithKey", category, action, label);
    }

    @Override
    public void endEventWithKey(String category, String action, String label, String key, String value) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().endEventWithKey(category, action, label, key, value);
        LogUtil.aiolos().logger().log(LOG_TAG, "endEventWithKey", category, action, label, key, value);
    }

    @Override
    public void endEvent(String message) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().endEvent(message);
        LogUtil.aiolos().logger().log(LOG_TAG, "endEvent", message);
    }

    @Override
    public void endEventAction(String message) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        // Unlike endEvent, the endEventAction overloads forward to the SDK without logging.
        Aiolos.getInstance().endEventAction(message);
    }

    @Override
    public void endEventAction(String category, String action) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().endEventAction(category, action);
    }

    @Override
    public void endEventAction(String category, String action, String label) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().endEventAction(category, action, label);
    }

    @Override
    public void startEvent(String category, String action, String label) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().startEvent(category, action, label);
        LogUtil.aiolos().logger().log(LOG_TAG, "startEvent", category, action, label);
    }

    @Override
    public void startEvent(String category, String action) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().startEvent(category, action);
        LogUtil.aiolos().logger().log(LOG_TAG, "startEvent", category, action);
    }

    @Override
    public void startEvent(String message) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().startEvent(message);
        LogUtil.aiolos().logger().log(LOG_TAG, "startEvent", message);
    }

    @Override
    public void viewActivating(String category, String action) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().viewActivating(category, action);
        LogUtil.aiolos().logger().log(LOG_TAG, "viewActivating", category, action);
    }

    @Override
    public void viewActivating(String message) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().viewActivating(message);
        LogUtil.aiolos().logger().log(LOG_TAG, "viewActivating", message);
    }

    @Override
    public void calculateEvent(String eventId, String eventName, int eventType) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        // The calculateEvent overloads are forwarded without logging.
        Aiolos.getInstance().calculateEvent(eventId, eventName, eventType);
    }

    @Override
    public void calculateEvent(String eventId, String eventName, String eventType, int eventValue) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().calculateEvent(eventId, eventName, eventType, eventValue);
    }

    @Override
    public void calculateEvent(String message, int delta) {
        if (!AiolosState.isInitialized()) {
            return;
        }
        Aiolos.getInstance().calculateEvent(message, delta);
    }

}
