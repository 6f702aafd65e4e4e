package com.ralbetec.jalnoren.bbmarket.util;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * Log lines of the BBM market library; level "e", "w", "i" or "d".
 */
public class AppLogger {
    public static void log(String level, String tag, String message) {
        switch (level) {
            case "e":
                LogUtil.e(tag, message);
                break;
            case "w":
                LogUtil.w(tag, message);
                break;
            case "i":
                LogUtil.i(tag, message);
                break;
            default:
                LogUtil.d(tag, message);
        }
    }
}
