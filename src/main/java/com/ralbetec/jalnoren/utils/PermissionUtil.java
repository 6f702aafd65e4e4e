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
     * The full name of a platform permission, e.g. "CAMERA" gives "android.permission.CAMERA".
     */
    public static String getPermission(String shortName) {
        return "android.permission." + shortName;
    }
}
