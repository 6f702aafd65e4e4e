package com.jalnoren.plugin.rate;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * The rate plugin's log.
 */
public class PluginRate {
    private static final String TAG = "PluginRate";

    public static void showLog(String msg) {
        LogUtil.d(TAG, msg);
    }
}
