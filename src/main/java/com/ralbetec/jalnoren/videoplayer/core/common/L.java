/*
 * Sends the video player's info messages to LogUtil at debug level under the player's tag.
 */
package com.ralbetec.jalnoren.videoplayer.core.common;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * The video player's log.
 */
public class L {
    private static final String TAG = "VideoPlayer";

    public static void i(String message) {
        LogUtil.d(TAG, message);
    }
}
