/*
 * Forwards to the shared LogUtil: log and printJson write at debug level, print and logWithTag at
 * info level, and calls without a tag use the fixed DebugLog tag.
 */
package com.jalnoren.utils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * Debug lines (written while logging is on, see BaseHelper.isLogEnabled).
 */
public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void log(String msg) {
        LogUtil.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        LogUtil.i(tag, msg);
    }

    public static void print(String msg) {
        LogUtil.i(TAG, msg);
    }

    public static void printJson(String tag, String json) {
        LogUtil.d(tag, json);
    }
}
