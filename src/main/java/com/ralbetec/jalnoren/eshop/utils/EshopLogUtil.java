/*
 * Logging wrappers that add the message as a tag through LogUtil and then log args. d and e log
 * under the fixed TAG and behave alike, while w uses the message itself as the log tag.
 */
package com.ralbetec.jalnoren.eshop.utils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * description：日志打印工具类
 */

public class EshopLogUtil {

    private static final String TAG = "矩阵商城";

    public static void d(String message, Object... args) {
        LogUtil.addTags(message).log(TAG, args);
    }

    public static void e(String message, Object... args) {
        LogUtil.addTags(message).log(TAG, args);
    }

    public static void w(String message, Object... args) {
        LogUtil.addTags(message).log(message, args);
    }

}
