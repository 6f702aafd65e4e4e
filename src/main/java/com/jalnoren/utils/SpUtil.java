/*
 * Each call fetches the DefaultSpUtil instance and forwards key and value unchanged. Unlike
 * CacheStore, it holds only ints, in the app's default store.
 */
package com.jalnoren.utils;

import com.ralbetec.jalnoren.base.sp.DefaultSpUtil;

/**
 * Counters and flags in the app's default store.
 */
public class SpUtil {
    public static int getInt(String key, int defaultValue) {
        return DefaultSpUtil.getInstance().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        DefaultSpUtil.getInstance().putInt(key, value);
    }

    public static void remove(String key) {
        DefaultSpUtil.getInstance().remove(key);
    }
}
