/*
 * Sends analytics events to Firebase Analytics after cleaning their names and values. init obtains
 * the FirebaseAnalytics instance. Each of the three log methods then replaces '-' with '_', runs
 * AnalysisTextUtil.normalize, prefixes "g" to names starting with a digit, builds or rewrites a
 * Bundle and hands it to sendEvent, which logs the event and writes it to the log. If init failed
 * or was never called, analytics is null and every log method does nothing. registerModule
 * separately adds a FirebaseModule under "firebaseAnalysis".
 */
package com.ralbetec.jalnoren.analysis.firebase;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralbetec.android.base.DuplicateModuleException;
import com.ralbetec.jalnoren.analysis.utils.AnalysisTextUtil;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.BaseModuleFacade;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.Map;
import java.util.Set;

/**
 * <p>
 * Description:谷歌Firebase接入功能<br>
 */
public class FirebaseAnalysisHelper {

    /**
     * Null until init succeeds; the log methods test it to decide whether to do anything.
     */
    static FirebaseAnalytics analytics;
    public static final String firebaseTag = "FirebaseAnalysis";
    /**
     * Starts out equal to BaseHelper's debug mode and changes only through setEnabled.
     */
    static boolean enabled = BaseHelper.isDebugMode();
    static boolean initialized = false;
    static final FirebaseModule module = new FirebaseModule();


    /**
     * 初始化
     */
    public static void init() {
        // Any exception from getInstance is printed and swallowed, leaving analytics null and
        // initialized false.
        try {
            analytics = FirebaseAnalytics.getInstance(BaseHelper.getContext());
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isReady(){
        // True only when init succeeded and the current process is the main or graft process.
        return initialized && BaseHelper.isMainOrGraftProcess();
    }

    public static void setEnabled(boolean enabled) {
        FirebaseAnalysisHelper.enabled = enabled;
    }

    /**
     * 发送事件
     */
    private static void sendEvent(String eventName, Bundle bundle) {
        // Assumes analytics is non-null; every caller checks that before reaching here.
        analytics.logEvent(eventName, bundle);
        LogUtil.printBorder().logWithTag(firebaseTag,"sendEvent" + eventName,bundle);
    }

    public static void registerModule() {
        try {
            BaseModuleFacade.addModule("firebaseAnalysis",module);
        } catch (DuplicateModuleException e) {
            e.printStackTrace();
        }
    }


    /**
     * 以标签方式统计
     */
    public static void logEventWithLabels(String... labels) {
        // Each non-blank label is rewritten in place, so a caller passing its own array sees the
        // cleaned values afterwards; null or blank labels are left as they are.
        if (analytics != null && labels != null && labels.length != 0) {
            for (int i = 0; i < labels.length; ++i) {
                if (labels[i] != null && !labels[i].trim().equals("")) {
                    labels[i] = labels[i].replaceAll("-", "_");
                    labels[i] = AnalysisTextUtil.normalize(labels[i]);
                }
            }
            // The first label is the event name and the remaining labels become parameters.
            String eventName = labels[0];
            //事件名称以数字开头时加前缀g
            if (eventName.charAt(0) <= '9' && eventName.charAt(0) >= '0') {
                eventName = "g" + eventName;
            }
            Bundle params = new Bundle();
            for (int i = 1; i < labels.length; ++i) {
                // Parameter names start at label_2: for labels {"a-b", "x", "y"} the event is
                // "a_b" passed through normalize, with label_2="x" and label_3="y".
                params.putString("label_" + (i + 1), labels[i]);
            }
            FirebaseAnalysisHelper.sendEvent(eventName, params);
        }
    }

    /**
     * 以人性化方式统计，此方法可以统计map
     */
    public static void logEventWithMap(String eventName, Map<String, String> logMap) {
        // A null or empty event name drops the event; a null or empty map still sends it with an
        // empty Bundle.
        if (analytics != null && !TextUtils.isEmpty(eventName)) {
            eventName = eventName.replaceAll("-", "_");
            eventName = AnalysisTextUtil.normalize(eventName);
            //事件名称以数字开头时加前缀g
            if (eventName.charAt(0) <= '9' && eventName.charAt(0) >= '0') {
                // For example "3days" becomes "g3days".
                eventName = "g" + eventName;
            }
            Bundle params = new Bundle();
            if (null != logMap && logMap.size() > 0) {
                Set<String> set = logMap.keySet();
                //遍历Map，放入Bundle
                for (String key : set) {
                    // Entries with an empty key or empty value are skipped; only values are
                    // cleaned, and keys go into the Bundle unchanged.
                    if (!TextUtils.isEmpty(key)) {
                        String value = logMap.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            value = value.replaceAll("-", "_");
                            value = AnalysisTextUtil.normalize(value);
                            params.putString(key, value);
                        }
                    }
                }
            }
            FirebaseAnalysisHelper.sendEvent(eventName, params);
        }
    }


    /**
     * 以人性化方式统计，此方法可以统计bundle
     *
     * @param eventName 事件名称
     * @param bundle    事件参数
     */
    public static void logEvent(String eventName, Bundle bundle) {
        // The bundle must be non-null, since its keys are iterated without a check; it is modified
        // in place and then sent as is.
        if (analytics != null && !TextUtils.isEmpty(eventName)) {
            eventName = eventName.replaceAll("-", "_");
            eventName = AnalysisTextUtil.normalize(eventName);
            //事件名称以数字开头时加前缀g
            if (eventName.charAt(0) <= '9' && eventName.charAt(0) >= '0') {
                eventName = "g" + eventName;
            }
            for (String key : bundle.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    Object value = bundle.get(key);
                    // Non-String values pass through untouched; only String values are cleaned.
                    if (!(value instanceof String)) {
                        continue;
                    }
                    String stringValues = value.toString();
                    if (!TextUtils.isEmpty(stringValues)) {
                        stringValues = stringValues.replaceAll("-", "_");
                        stringValues = AnalysisTextUtil.normalize(stringValues);
                        // Overwrites the original entry under the same key with the cleaned
                        // string.
                        bundle.putString(key, stringValues);
                    }
                }
            }
            FirebaseAnalysisHelper.sendEvent(eventName, bundle);
        }
    }
}
