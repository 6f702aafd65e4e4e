package com.jalnoren.utils.deviceutils;

import android.content.Context;

import com.jalnoren.utils.UIUtil;

public class DeviceUtil {
    /**
     * The device's id as UIUtil.getDeviceUniqueId gives it ("" where user info may not be read).
     */
    public static String getDeviceId(Context context) {
        return UIUtil.getDeviceUniqueId();
    }
}
