package com.ralbetec.jalnoren.utils;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.base.BaseHelper;

/**
 * Runtime permissions of the app.
 */
public class PermissionUtil {

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(BaseHelper.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The full name of a platform permission from its short name, e.g. "READ_PHONE_STATE".
     */
    public static String getPermission(String name) {
        return "android.permission." + name;
    }
}
