package com.ralbetec.jalnoren.persist.core.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BaseHelper;

/**
 * The format version and the crypt key of each MMKV store, so a store is opened the way it was
 * written. Version 2 is the current format.
 */
public class MmkvRegistry {
    private static final MmkvRegistry INSTANCE = new MmkvRegistry();
    private static final int CURRENT_VERSION = 2;

    public static MmkvRegistry getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return BaseHelper.getContext().getSharedPreferences("mmkv_registry", Context.MODE_PRIVATE);
    }

    public int getVersion(String name) {
        return sp().getInt("version_" + name, 0);
    }

    public String getStoredKey(String name) {
        return sp().getString("key_" + name, null);
    }

    public void setStoredKey(String name, String key) {
        sp().edit().putString("key_" + name, key).apply();
    }

    public void markUpgraded(String name) {
        sp().edit().putInt("version_" + name, CURRENT_VERSION).apply();
    }
}
