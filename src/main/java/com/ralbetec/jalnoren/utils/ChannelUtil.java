package com.ralbetec.jalnoren.utils;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BaseHelper;

public class ChannelUtil {
    /**
     * The channel code from the manifest meta-data "ch_code" (the key ProjectHelper reads too),
     * "Official" when the build names none.
     */
    public static String getChannel() {
        String channel = BaseHelper.getMetaString("ch_code", null);
        return TextUtils.isEmpty(channel) ? "Official" : channel;
    }
}
