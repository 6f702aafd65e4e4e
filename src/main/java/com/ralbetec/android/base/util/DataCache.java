/*
 * Hands out one shared DataCache per name and mode, each wrapping a PersistStore that it takes
 * from the CoreModules persist module when it is first created. Instances live in a static
 * concurrent map, and obtain builds a missing entry under a class lock, so concurrent callers
 * receive the same object. Each read and write goes through the wrapped store when one exists;
 * otherwise reads return the caller's default, contains returns false and writes do nothing.
 */
package com.ralbetec.android.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.base.CoreModules;
import com.ralbetec.android.base.module.PersistStore;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

public final class DataCache {
    /**
     * Keyed by the name, or "cache_data" when the name is empty, followed by the mode digits;
     * entries are never removed, so each instance lives for the whole process.
     */
    private static volatile Map<String, DataCache> instances = new ConcurrentHashMap<>();
    /**
     * Set once in the constructor and never retried, so a cache built while no persist module is
     * registered stays a no-op for its whole life.
     */
    private PersistStore storage;

    private DataCache(String name, int mode, boolean flag) {
        this.storage = getStorage(name, mode, flag);
    }

    /**
     * With an empty name the map key becomes "cache_data" plus the mode, e.g. "cache_data4" for
     * MODE_MULTI_PROCESS, but the store itself is opened with the empty name.
     */
    public static DataCache getDefault() {
        return getCache("", Context.MODE_MULTI_PROCESS);
    }

    public static DataCache getCache(String name) {
        return getCache(name, Context.MODE_MULTI_PROCESS);
    }

    public static DataCache getCache(String name, int mode) {
        return obtain(name, mode, true);
    }

    /**
     * The flag only reaches the store on first creation; a later call with the same name and mode
     * but a different flag gets back the instance already built with the old flag.
     */
    public static DataCache obtain(String name, int mode, boolean flag) {
        StringBuilder sb;
        String prefix = "cache_data";
        if (TextUtils.isEmpty(name)) {
            sb = new StringBuilder();
        } else {
            sb = new StringBuilder();
            prefix = name;
        }
        // Example: name "user" and mode 0 give the key "user0"; a null or empty name and mode 0
        // give "cache_data0".
        sb.append(prefix);
        sb.append(mode);
        String cacheKey = sb.toString();
        DataCache dataCache = instances.get(cacheKey);
        // Double-checked lookup: the lock-free get serves the common case, and the second get
        // inside the lock stops two threads from both building and storing an instance for the
        // same key.
        if (dataCache == null) {
            synchronized (DataCache.class) {
                dataCache = instances.get(cacheKey);
                if (dataCache == null) {
                    // The constructor gets the caller's original name, not the "cache_data" prefix
                    // used in the key.
                    dataCache = new DataCache(name, mode, flag);
                    instances.put(cacheKey, dataCache);
                }
            }
        }
        return dataCache;
    }

    private PersistStore getStorage(String name, int mode, boolean flag) {
        // Looked up at construction time only; a null module leaves the cache without storage.
        PersistStore persistModule = CoreModules.getPersistModule();
        if (persistModule != null) {
            return persistModule.withMode(name, mode, flag);
        }
        return null;
    }

    public long getLong(String key, long defaultValue) {
        // The field is read once into a local so the null check and the call use the same
        // reference.
        PersistStore persistStore = this.storage;
        return persistStore != null ? persistStore.get(key, defaultValue) : defaultValue;
    }

    public String getString(String key, String defaultValue) {
        PersistStore persistStore = this.storage;
        return persistStore != null ? persistStore.get(key, defaultValue) : defaultValue;
    }

    public boolean contains(String key) {
        PersistStore persistStore = this.storage;
        if (persistStore != null) {
            return persistStore.has(key);
        }
        return false;
    }

    public void remove(String key) {
        PersistStore persistStore = this.storage;
        if (persistStore != null) {
            persistStore.delete(key);
        }
    }

    /**
     * Returns the caller's default without touching the flag when there is no store; otherwise the
     * flag is passed to getStringFlagged unchanged.
     */
    public String swapString(String key, String defaultValue, boolean flag) {
        PersistStore persistStore = this.storage;
        return persistStore != null ? persistStore.getStringFlagged(key, defaultValue, flag) : defaultValue;
    }

    public void clear() {
        PersistStore persistStore = this.storage;
        if (persistStore != null) {
            persistStore.clear();
        }
    }

    public void putLong(String key, long value) {
        PersistStore persistStore = this.storage;
        if (persistStore != null) {
            persistStore.set(key, value);
        }
    }

    public void putString(String key, String value) {
        PersistStore persistStore = this.storage;
        if (persistStore != null) {
            persistStore.set(key, value);
        }
    }

    public float getFloat(String key, float defaultValue) {
        PersistStore persistStore = this.storage;
        return persistStore != null ? persistStore.get(key, defaultValue) : defaultValue;
    }

    /**
     * Forwards the flag to putStringFlagged unchanged; with no store the value is dropped.
     */
    public void putStringCommit(String key, String value, boolean flag) {
        PersistStore persistStore = this.storage;
        if (persistStore != null) {
            persistStore.putStringFlagged(key, value, flag);
        }
    }

    public void putBoolean(String key, boolean value) {
        PersistStore persistStore = this.storage;
        if (persistStore != null) {
            persistStore.set(key, value);
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        PersistStore persistStore = this.storage;
        return persistStore != null ? persistStore.get(key, defaultValue) : defaultValue;
    }

    public void putFloat(String key, float value) {
        PersistStore persistStore = this.storage;
        if (persistStore != null) {
            persistStore.set(key, value);
        }
    }

    public int getInt(String key, int defaultValue) {
        PersistStore persistStore = this.storage;
        return persistStore != null ? persistStore.get(key, defaultValue) : defaultValue;
    }

    public void putInt(String key, int value) {
        PersistStore persistStore = this.storage;
        if (persistStore != null) {
            persistStore.set(key, value);
        }
    }
}
