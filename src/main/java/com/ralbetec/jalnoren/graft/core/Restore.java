/*
 * Reads and writes longs in the private SharedPreferences file "bbGraft_Restore", fetched through
 * BaseHelper's context on each call. putLong uses apply, so the write reaches disk in the
 * background while getLong in this process sees it at once.
 */
package com.ralbetec.jalnoren.graft.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BaseHelper;

/**
 * Values shared by the app's processes.
 */
public class Restore {
    private static final Restore INSTANCE = new Restore();

    public static Restore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return BaseHelper.getContext().getSharedPreferences("bbGraft_Restore", Context.MODE_PRIVATE);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return sp().getLong(key, defaultValue);
    }
}
