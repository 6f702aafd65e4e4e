package com.ralbetec.android.util;

import com.ralbetec.jalnoren.base.BaseHelper;

/**
 * Facts about the installed app.
 */
public class AppUtils {
    public static int getAppVersionCode() {
        return BaseHelper.getVersionCode();
    }
}
