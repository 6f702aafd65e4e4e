/*
 * Adapts a PersistStore to the AvatarPersistStore interface by forwarding each typed get and set
 * to the wrapped store. Every method checks the store for null first. With a null store, reads
 * return the caller's default, writes report false, has reports false and allKeys yields an empty
 * array, so the adapter acts as an empty store that accepts nothing. Doubles have no slot of their
 * own and are kept as the raw bits of a long entry. The two legacy put methods pass this adapter
 * to static helpers in AvatarPersistStoreDefaults rather than touching the store directly.
 */
package com.ralbetec.jalnoren.persist.core;

import android.os.Parcelable;

import com.ralbetec.android.base.module.AvatarPersistStore;
import com.ralbetec.android.base.module.AvatarPersistStoreDefaults;
import com.ralbetec.jalnoren.persist.core.sp.PersistStore;

import java.util.List;
import java.util.Set;

public final class PersistAdapter implements AvatarPersistStore {

    /**
     * May be null, which is why every method below checks it before use.
     */
    public final PersistStore store;

    public PersistAdapter(PersistStore store) {
        this.store = store;
    }

    @Override
    public void putLegacyWithCommit(String key, Object value, boolean isSyncCommit) {
        // This adapter is the target handed to the helper, and isSyncCommit is passed through
        // untouched.
        AvatarPersistStoreDefaults.putLegacyValueWithCommit(this, key, value, isSyncCommit);
    }

    @Override
    public void putLegacy(String key, Object value) {
        AvatarPersistStoreDefaults.putLegacyValue(this, key, value);
    }

    /**
     * The file name is ignored and every call returns this same adapter, so all names share one
     * underlying store.
     */
    @Override
    public AvatarPersistStore obtainPersist(String fileName) {
        return this;
    }

    @Override
    public boolean has(String key) {
        if (store != null) {
            return store.contains(key);
        }
        return false;
    }

    @Override
    public void clear() {
        if (store != null) {
            store.clearAll();
        }
    }

    @Override
    public void delete(String key) {
        if (store != null) {
            store.remove(key);
        }
    }

    @Override
    public String[] allKeys() {
        if (store != null) {
            List<String> list = store.allKeys();
            if (list != null) {
                // MmkvPersist.allKeys returns null for an empty store, and the null check turns
                // that into an empty array instead of a NullPointerException.
                return list.toArray(new String[0]);
            }
        }
        return new String[0];
    }

    @Override
    public float get(String key, float defaultValue) {
        if (store != null) {
            return store.getFloat(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, float value) {
        // The true result only says that a store was present, because the typed put on the store
        // returns nothing to check.
        if (store != null) {
            store.putFloat(key, value);
            return true;
        }
        return false;
    }

    @Override
    public int get(String key, int defaultValue) {
        if (store != null) {
            return store.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, int value) {
        if (store != null) {
            store.putInt(key, value);
            return true;
        }
        return false;
    }

    @Override
    public long get(String key, long defaultValue) {
        if (store != null) {
            return store.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, long value) {
        if (store != null) {
            store.putLong(key, value);
            return true;
        }
        return false;
    }

    @Override
    public Parcelable get(String key, Parcelable defaultValue) {
        if (store != null) {
            return store.get(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, Parcelable value) {
        if (store != null) {
            // True is returned whenever a store exists, whatever store.set itself reports.
            store.set(key, value);
            return true;
        }
        return false;
    }

    @Override
    public String get(String key, String defaultValue) {
        if (store != null) {
            return store.getString(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, String value) {
        if (store != null) {
            store.putString(key, value);
            return true;
        }
        return false;
    }

    @Override
    public Set<String> get(String key, Set<String> defaultValue) {
        if (store != null) {
            return store.get(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, Set<String> value) {
        if (store != null) {
            store.set(key, value);
            return true;
        }
        return false;
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        if (store != null) {
            return store.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, boolean value) {
        if (store != null) {
            store.putBoolean(key, value);
            return true;
        }
        return false;
    }

    @Override
    public byte[] get(String key, byte[] defaultValue) {
        if (store != null) {
            return store.get(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean set(String key, byte[] value) {
        if (store != null) {
            store.set(key, value);
            return true;
        }
        return false;
    }

    /**
     * Reads the double's bits from a long entry, so the value comes back exactly.
     */
    @Override
    public double get(String key, double defaultValue) {
        if (store != null) {
            // Example: with a default of 1.5, the default goes in as 1.5's raw bits, and if the
            // key is absent those bits come back and convert to exactly 1.5. A key written through
            // putLong is reinterpreted as bits, not converted numerically.
            return Double.longBitsToDouble(store.getLong(key, Double.doubleToRawLongBits(defaultValue)));
        }
        return defaultValue;
    }

    /**
     * Stored as the double's bits through putLong, so no precision or range is lost.
     */
    @Override
    public boolean set(String key, double value) {
        if (store != null) {
            // Raw bits also keep NaN payloads, so a value written here reads back bit for bit
            // through the double get.
            store.putLong(key, Double.doubleToRawLongBits(value));
            return true;
        }
        return false;
    }
}
