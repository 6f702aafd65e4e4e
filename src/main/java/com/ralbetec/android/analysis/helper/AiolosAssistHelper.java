/*
 * Each identity or device call looks up the Aiolos module through AnalysisManager at call time and
 * skips the call when the module is absent. The push token and its platform are written to and
 * read from the persistent "sharjah_config" cache. The session id and device-init info go through
 * the AiolosAnalysisManager singleton instead of that lookup.
 */
package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.base.util.PersistCache;
import com.ralbetec.jalnoren.analysis.AnalysisManager;
import com.ralbetec.jalnoren.analysis.interfaces.AiolosAnalytics;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

import java.util.Map;

/**
 * The Sharjah SDK's calls into the Aiolos analytics module ("aiolosAnalysis"): identity, session,
 * device; without the module the calls are dropped and the values null. The push token is kept
 * here, for the upload headers.
 */
public class AiolosAssistHelper {
    /**
     * Both token keys live in this one cache. Writers and readers must name the same cache, or
     * reads fall back to their defaults.
     */
    private static final String CACHE = "sharjah_config";
    private static final String TOKEN_KEY = "spf_key_push_token";
    private static final String TOKEN_PLATFORM_KEY = "spf_key_push_token_platform";

    public static void loginAction(long userID, String userName, int userSex, long registerTime, long birthday) {
        AiolosAnalytics aiolos = AnalysisManager.getAiolosAnalysis();
        if (aiolos != null) {
            // The numeric id is passed on as its decimal string, e.g. 1024L becomes "1024".
            aiolos.loginAction(String.valueOf(userID), userName, userSex, registerTime, birthday);
        }
    }

    public static void updateUserTag(long userId, String openId, Map<String, String> userTag) {
        AiolosAnalytics aiolos = AnalysisManager.getAiolosAnalysis();
        if (aiolos != null) {
            aiolos.updateUserTag(userId, openId, userTag);
        }
    }

    public static void setMsaData(String oaid, String vaid, String aaid) {
        AiolosAnalytics aiolos = AnalysisManager.getAiolosAnalysis();
        if (aiolos != null) {
            aiolos.setMsaData(oaid, vaid, aaid);
        }
    }

    public static void submitPushToken(String token, int platform) {
        // Each call replaces both stored values, e.g. submitPushToken("abc", 2) followed by
        // getPushTokenPlatform() gives 2.
        PersistCache.getInstance(CACHE).putString(TOKEN_KEY, token);
        PersistCache.getInstance(CACHE).putInt(TOKEN_PLATFORM_KEY, platform);
    }

    public static String getPushToken() {
        // Empty string until a token has been submitted.
        return PersistCache.getInstance(CACHE).getString(TOKEN_KEY, "");
    }

    /**
     * -1 while no token was submitted.
     */
    public static int getPushTokenPlatform() {
        return PersistCache.getInstance(CACHE).getInt(TOKEN_PLATFORM_KEY, -1);
    }

    public static String getDeviceInitInfo() {
        return AiolosAnalysisManager.getInstance().getDeviceInitInfo();
    }

    public static String getCurrentSessionId() {
        return AiolosAnalysisManager.getInstance().getCurrentSessionId();
    }

    public static String getDeviceID() {
        AiolosAnalytics aiolos = AnalysisManager.getAiolosAnalysis();
        // Returns null, rather than throwing, when the Aiolos module isn't present.
        return aiolos == null ? null : aiolos.getDeviceid();
    }
}
