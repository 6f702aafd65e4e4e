/*
 * Routes the verify library's logs to LogUtil: exceptions as errors, and debug messages under the
 * library's own tag.
 */
package com.ralbetec.jalnoren.verify.base.util;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

public class VerifyLogUtils {
    private static final String TAG = "BBVerify";

    public static void logException(Throwable e) {
        LogUtil.e(e);
    }

    public static void logDebug(String msg) {
        LogUtil.d(TAG, msg);
    }
}
