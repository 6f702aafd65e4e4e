package com.ralbetec.jalnoren.utils;

import android.os.Build;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BaseHelper;

public class RomUtils {
    /**
     * An OPPO ROM (ColorOS): its version property is set, or OPPO made the device.
     */
    public static boolean isOppo() {
        return !TextUtils.isEmpty(BaseHelper.getSystemProperty("ro.build.version.opporom"))
                || "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
