/*
 * Per-placement ad logging that forwards info and error lines to the base logger as tag, placement
 * id and message. Every method checks the base log switch before asking Message for its text.
 */
package com.ralbetec.jalnoren.ad.core.internal.util.log;

import com.ralbetec.jalnoren.base.BaseHelper;

/**
 * Ad log lines per placement; the message is built only when logging is on.
 */
public class LogUtil {

    public interface Message {
        String get();
    }

    public static void iP(String placeId, String tag, Message message) {
        if (BaseHelper.isLogEnabled()) {
            com.ralbetec.jalnoren.base.proxy.LogUtil.i(tag, placeId, message.get());
        }
    }

    public static void eP(String placeId, String tag, Message message) {
        if (BaseHelper.isLogEnabled()) {
            com.ralbetec.jalnoren.base.proxy.LogUtil.e(tag, placeId, message.get());
        }
    }

    /**
     * Passes the throwable through so its stack trace reaches the base logger.
     */
    public static void eP(String placeId, String tag, Message message, Throwable e) {
        if (BaseHelper.isLogEnabled()) {
            com.ralbetec.jalnoren.base.proxy.LogUtil.e(tag, placeId, message.get(), e);
        }
    }
}
