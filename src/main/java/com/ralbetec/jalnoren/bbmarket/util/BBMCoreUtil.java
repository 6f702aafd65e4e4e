package com.ralbetec.jalnoren.bbmarket.util;

import android.content.Context;

import com.ralbetec.android.base.ModuleManager;

/**
 * The app context of the BBM market library.
 */
public class BBMCoreUtil {
    public static Context getContext() {
        return ModuleManager.getContext();
    }
}
