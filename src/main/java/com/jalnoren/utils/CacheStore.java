/*
 * Each call looks up the persist store by its fixed name and passes key and value straight
 * through, so every method here reads and writes the same store. Longs are written with put and
 * strings with putString.
 */
package com.jalnoren.utils;

import com.ralbetec.android.base.util.PersistCache;

/**
 * The app's kept values (page JSON, purchase lists, ids), in the "CacheStore" persist store.
 */
public class CacheStore {
    private static PersistCache store() {
        return PersistCache.getInstance("CacheStore");
    }

    public static String getString(String key, String defaultValue) {
        return store().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        store().putString(key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return store().getLong(key, defaultValue);
    }

    public static void put(String key, long value) {
        store().putLong(key, value);
    }

    public static void remove(String key) {
        store().remove(key);
    }
}
