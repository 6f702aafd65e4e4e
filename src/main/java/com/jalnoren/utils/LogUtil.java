package com.jalnoren.utils;

/**
 * Plugin log lines: t for tracing, e for errors.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void t(String msg) {
        com.ralbetec.jalnoren.base.proxy.LogUtil.d(TAG, msg);
    }

    public static void e(String msg) {
        com.ralbetec.jalnoren.base.proxy.LogUtil.e(TAG, msg);
    }
}
