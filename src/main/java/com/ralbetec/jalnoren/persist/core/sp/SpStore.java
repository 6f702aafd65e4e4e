/*
 * Backs PersistBackend with one private SharedPreferences file: each put builds a single-change
 * editor and saves it through save, which commits synchronously or applies in the background by
 * the caller's flag.
 */
package com.ralbetec.jalnoren.persist.core.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A PersistBackend over the SharedPreferences file of the name.
 */
public class SpStore implements PersistBackend {
    private final SharedPreferences sp;

    public SpStore(String name) {
        // The file is fetched once in the constructor, so every call on this instance shares it.
        sp = BaseHelper.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static boolean save(SharedPreferences.Editor editor, boolean commit) {
        if (commit) {
            // commit blocks until written and returns whether the write succeeded.
            return editor.commit();
        }
        editor.apply();
        // apply reports no result, so true here only means the change was queued.
        return true;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value, boolean commit) {
        // Put methods drop save's result, so a failed commit goes unreported.
        save(sp.edit().putBoolean(key, value), commit);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    @Override
    public void putLong(String key, long value, boolean commit) {
        save(sp.edit().putLong(key, value), commit);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    @Override
    public void putFloat(String key, float value, boolean commit) {
        save(sp.edit().putFloat(key, value), commit);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    @Override
    public void putInt(String key, int value, boolean commit) {
        save(sp.edit().putInt(key, value), commit);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    @Override
    public void putString(String key, String value, boolean commit) {
        save(sp.edit().putString(key, value), commit);
    }

    @Override
    public boolean remove(String key, boolean commit) {
        // With commit false this returns true even when the key was absent.
        return save(sp.edit().remove(key), commit);
    }

    @Override
    public boolean contains(String key) {
        return sp.contains(key);
    }

    @Override
    public List<String> allKeys() {
        // Copies the keys, so the list does not change with the store; an empty file gives an
        // empty list.
        return new ArrayList<>(sp.getAll().keySet());
    }

    @Override
    public boolean clearAll(boolean commit) {
        return save(sp.edit().clear(), commit);
    }
}
