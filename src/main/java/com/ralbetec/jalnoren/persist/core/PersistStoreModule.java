/*
 * Serves the PersistStore API from the "persist" module by passing each typed get, set, delete,
 * has and clear to one SpStore opened through PersistManager. register installs an instance over
 * the default multiprocess store; useCommit and withMode return new instances over another store,
 * while edit returns this same one, so chained calls write straight through.
 */
package com.ralbetec.jalnoren.persist.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.module.PersistStore;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.interfaces.SpStore;
import com.ralbetec.jalnoren.base.proxy.PersistManager;

/**
 * The "persist" module (read by DataCache): the PersistStore API over the key-value stores that
 * PersistManager creates. The flagged string calls pass their flag on as the stores' 3-argument
 * string calls take it.
 */
public class PersistStoreModule extends BaseModule<PersistStore> implements PersistStore {
    /**
     * Store name used by register and whenever withMode gets an empty name.
     */
    private static final String DEFAULT_NAME = "cache_data";
    private final SpStore store;

    /**
     * Private, so instances come only from register, useCommit and withMode.
     */
    private PersistStoreModule(SpStore store) {
        super(BaseHelper.getContext());
        this.store = store;
    }

    /**
     * A null or empty name falls back to cache_data.
     */
    private static SpStore open(String name, boolean multiprocess) {
        return PersistManager.createSharePreference(TextUtils.isEmpty(name) ? DEFAULT_NAME : name, multiprocess, 1, null, false);
    }

    /**
     * Registers the module; call once PersistManager has its persist implementation.
     */
    public static void register() {
        // Each call builds a new module over the default store opened as multiprocess.
        ModuleManager.putModule("persist", new PersistStoreModule(open(DEFAULT_NAME, true)));
    }

    @Override
    public String getModuleName() {
        return "persist";
    }

    @Override
    public int getModuleVersion() {
        return 1;
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public void release() {
    }

    @Override
    public Object getIModuleImpl() {
        // The module object is itself the API that callers receive.
        return this;
    }

    @Override
    public PersistStore useCommit() {
        // Wraps the store's own useCommit result; this instance keeps its store.
        return new PersistStoreModule(store.useCommit());
    }

    @Override
    public PersistStore withMode(@NonNull String name, int mode, boolean multiprocess) {
        // Each call wraps, in a new module, the store PersistManager returns for that name.
        return new PersistStoreModule(open(name, multiprocess));
    }

    @Override
    public PersistStore edit() {
        // No separate editor exists: writes through the returned object go to the same store as
        // reads.
        return this;
    }

    @Override
    public String get(@NonNull String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    @Override
    public float get(@NonNull String key, float defaultValue) {
        return store.getFloat(key, defaultValue);
    }

    @Override
    public int get(@NonNull String key, int defaultValue) {
        return store.getInt(key, defaultValue);
    }

    @Override
    public boolean get(@NonNull String key, boolean defaultValue) {
        return store.getBoolean(key, defaultValue);
    }

    @Override
    public long get(@NonNull String key, long defaultValue) {
        return store.getLong(key, defaultValue);
    }

    @Override
    public void set(@NonNull String key, float value) {
        store.putFloat(key, value);
    }

    @Override
    public void set(@NonNull String key, String value) {
        store.putString(key, value);
    }

    @Override
    public void set(@NonNull String key, int value) {
        store.putInt(key, value);
    }

    @Override
    public void set(@NonNull String key, boolean value) {
        store.putBoolean(key, value);
    }

    @Override
    public void set(@NonNull String key, long value) {
        store.putLong(key, value);
    }

    @Override
    public void putStringFlagged(@NonNull String key, String value, boolean encrypt) {
        // The flag goes on as the third argument of the store's string write; getStringFlagged
        // passes it the same way.
        store.putString(key, value, encrypt);
    }

    @Override
    public String getStringFlagged(@NonNull String key, String defaultValue, boolean encrypt) {
        return store.getString(key, defaultValue, encrypt);
    }

    @Override
    public void clear() {
        // Delegates to clearAll, emptying the whole store rather than one key.
        store.clearAll();
    }

    @Override
    public void delete(@NonNull String key) {
        store.remove(key);
    }

    @Override
    public boolean has(@NonNull String key) {
        return store.contains(key);
    }
}
