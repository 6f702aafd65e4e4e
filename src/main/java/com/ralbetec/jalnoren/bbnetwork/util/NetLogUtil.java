package com.ralbetec.jalnoren.bbnetwork.util;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * Log lines of the network library.
 */
public class NetLogUtil {
    public static void e(String tag, Throwable throwable) {
        LogUtil.e(tag, throwable);
    }
}
