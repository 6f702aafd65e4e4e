/*
 * Stores key-value data in an MMKV instance named after the store. The file is opened with or
 * without a crypt key, depending on the version and stored key kept in MmkvRegistry and on
 * PersistConfig flags. The constructor first settles encryption, re-keying the file when the
 * configured mode differs from how it was saved. When caching is enabled, it then imports and
 * clears the SharedPreferences file of the same name once. After that, typed getters and setters
 * map directly onto MMKV calls, and the scalar and string setters plus remove also mirror each
 * change to PersistConfig under this store's name.
 */
package com.ralbetec.jalnoren.persist.core.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.interfaces.CommitStore;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.persist.core.PersistAdapter;
import com.ralbetec.jalnoren.persist.core.PersistConfig;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public final class MmkvPersist implements PersistStore {
    public final MMKV mmkv;
    public final String name;
    /**
     * Created lazily by getAdapter and reused, so every caller gets the same adapter.
     */
    public PersistAdapter cachedPersist;

    /**
     * name is both the MMKV id and the SharedPreferences file name. rootDir is a storage directory,
     * where empty or "DEFAULT" means MMKV's default root.
     */
    public MmkvPersist(String name, String rootDir) {
        if (BaseHelper.isDebugMode()) {
            LogUtil.d("PersistManager", "create MMKV : " + name);
        }
        String storedKey;
        this.name = name;
        // 根据记录的版本决定是否加密、换密钥或解密
        if (MmkvRegistry.getInstance().getVersion(name) >= 2) {
            // At version 2 or above, the registry's stored key records how the file was last
            // encrypted.
            storedKey = MmkvRegistry.getInstance().getStoredKey(name);
            // With persist enabled, the file is opened with whatever key was recorded, including
            // none, and no re-keying happens.
            if (PersistConfig.isPersistEnabled()) {
                this.mmkv = createMMKV(name, storedKey, rootDir);
            } else if (PersistConfig.getPrimaryFlag()) {
                // Primary flag on: the file must end up encrypted. An unencrypted file is re-keyed
                // to the fixed key, and the key in use is recorded either way.
                String recordedKey;
                if (TextUtils.isEmpty(storedKey)) {
                    this.mmkv = createMMKV(name, null, rootDir);
                    this.mmkv.reKey("MMKV_CRYPT_KEY_PLACEHOLDER");
                    recordedKey = "MMKV_CRYPT_KEY_PLACEHOLDER";
                } else {
                    this.mmkv = createMMKV(name, storedKey, rootDir);
                    recordedKey = storedKey;
                }
                MmkvRegistry.getInstance().setStoredKey(name, recordedKey);
            } else {
                // Primary flag off: the file must end up plain. An encrypted file is opened with
                // its key, decrypted by reKey(null), and its recorded key cleared.
                if (TextUtils.isEmpty(storedKey)) {
                    this.mmkv = createMMKV(name, null, rootDir);
                } else {
                    this.mmkv = createMMKV(name, storedKey, rootDir);
                    this.mmkv.reKey(null);
                    MmkvRegistry.getInstance().setStoredKey(name, null);
                }
            }
        } else {
            // Version 1 files were written with the fixed key, so they are opened with it.
            // Depending on the primary flag, the file is then decrypted or recorded as keyed.
            if (MmkvRegistry.getInstance().getVersion(name) >= 1) {
                this.mmkv = createMMKV(name, "MMKV_CRYPT_KEY_PLACEHOLDER", rootDir);
                if (!PersistConfig.getPrimaryFlag()) {
                    // On this decrypting path no stored key is written or cleared.
                    this.mmkv.reKey(null);
                } else {
                    MmkvRegistry.getInstance().setStoredKey(name, "MMKV_CRYPT_KEY_PLACEHOLDER");
                }
            } else {
                // Below version 1 the file is plain, and with the primary flag it is encrypted in
                // place with the fixed key.
                this.mmkv = createMMKV(name, null, rootDir);
                if (PersistConfig.getPrimaryFlag()) {
                    this.mmkv.reKey("MMKV_CRYPT_KEY_PLACEHOLDER");
                    MmkvRegistry.getInstance().setStoredKey(name, "MMKV_CRYPT_KEY_PLACEHOLDER");
                }
            }
            // markUpgraded is called only on these pre-version-2 paths.
            MmkvRegistry.getInstance().markUpgraded(name);
        }
        // One-time migration from the SharedPreferences file that has the same name as this store.
        if (PersistConfig.isCacheEnabled()) {
            String importMarkerKey = "importFromSharedPreferences";
            // The marker key lives in this MMKV instance, so it shows up in allKeys and is erased
            // by clearAll. After a clearAll, the next construction imports again from the already
            // cleared file.
            if (!mmkv.contains(importMarkerKey)) {
                SharedPreferences sp = BaseHelper.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
                mmkv.importFromSharedPreferences(sp);
                // Clearing the source after import keeps later imports from copying old values
                // back in.
                sp.edit().clear().apply();
                // The stored value is the import time, but only the key's presence is ever
                // checked.
                mmkv.encode(importMarkerKey, System.currentTimeMillis());
            }
        }
    }

    /**
     * An empty key opens an unencrypted file, and an empty or "DEFAULT" root leaves the directory
     * to MMKV's default.
     */
    public static MMKV createMMKV(String name, String key, String rootDir) {
        // Passed unchanged to every mmkvWithID call below.
        int mmkvMode = 2;
        if (!TextUtils.isEmpty(rootDir)) {
            if (!TextUtils.equals("DEFAULT", rootDir)) {
                try {
                    File file = new File(rootDir);
                    // A custom root is created if it is missing. The mkdirs result is not checked,
                    // and any exception is rethrown as a RuntimeException.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        PersistConfig.logError("BBGraft", "createMMKV : " + rootDir  + "/" + name);
        if (TextUtils.isEmpty(key)) {
            if (!TextUtils.isEmpty(rootDir)) {
                if (!TextUtils.equals("DEFAULT", rootDir)) {
                    // The custom-root overload takes a key argument, so an unencrypted file gets
                    // an empty string there.
                    return MMKV.mmkvWithID(name, mmkvMode, "", rootDir);
                }
            }
            return MMKV.mmkvWithID(name, mmkvMode);
        }
        if (!TextUtils.isEmpty(rootDir)) {
            if (!TextUtils.equals("DEFAULT", rootDir)) {
                return MMKV.mmkvWithID(name, mmkvMode, key, rootDir);
            }
        }
        return MMKV.mmkvWithID(name, mmkvMode, key);
    }

    @Override
    public boolean getBoolean(String name, boolean defaultValue) {
        return mmkv.getBoolean(name, defaultValue);
    }

    @Override
    public void putBoolean(String name, boolean value) {
        mmkv.encode(name, value);
        // Each scalar and string write is mirrored to PersistConfig under this store's name and
        // the entry key.
        PersistConfig.putValue(this.name, name, value);
    }

    @Override
    public long getLong(String name, long defaultValue) {
        return mmkv.getLong(name, defaultValue);
    }

    @Override
    public void putLong(String name, long value) {
        mmkv.encode(name, value);
        PersistConfig.putValue(this.name, name, value);
    }

    @Override
    public float getFloat(String name, float defaultValue) {
        return mmkv.getFloat(name, defaultValue);
    }

    @Override
    public void putFloat(String key, float value) {
        mmkv.encode(key, value);
        PersistConfig.putValue(this.name, key, value);
    }

    @Override
    public int getInt(String name, int defaultValue) {
        return mmkv.getInt(name, defaultValue);
    }

    @Override
    public void putInt(String key, int value) {
        mmkv.encode(key, value);
        PersistConfig.putValue(this.name, key, value);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return mmkv.getString(key, defaultValue);
    }

    @Override
    public void putString(String key, String value) {
        mmkv.putString(key, value);
        PersistConfig.putValue(this.name, key, value);
    }

    @Override
    public Set<String> get(String key, Set<String> defaultValue) {
        return mmkv.decodeStringSet(key, defaultValue);
    }

    /**
     * Set, Parcelable and byte[] writes are not mirrored to PersistConfig, unlike the scalar and
     * string setters.
     */
    @Override
    public boolean set(String key, Set<String> values) {
        return mmkv.encode(key, values);
    }

    @Override
    public Parcelable get(String key, Parcelable defaultValue) {
        return mmkv.decodeParcelable(key, null, defaultValue);
    }

    @Override
    public boolean set(String key, Parcelable value) {
        return mmkv.encode(key, value);
    }

    @Override
    public boolean remove(String key) {
        // Always reports true, and the removal is mirrored to PersistConfig.
        mmkv.remove(key);
        PersistConfig.removeValue(this.name, key);
        return true;
    }

    @Override
    public boolean contains(String key) {
        return mmkv.contains(key);
    }

    @Override
    public List<String> allKeys() {
        // Returns null, not an empty list, when MMKV returns null or no keys.
        // PersistAdapter.allKeys turns that into an empty array.
        String[] keys = mmkv.allKeys();
        if (keys != null) {
            if (keys.length != 0) {
                return Arrays.asList(keys);
            }
        }
        return null;
    }

    @Override
    public boolean clearAll() {
        // Unlike remove, clearing everything does not notify PersistConfig.
        mmkv.clearAll();
        return true;
    }

    @Override
    public CommitStore useCommit() {
        // There is no separate commit view, so writes go to MMKV the same way whichever mode is
        // asked for.
        return this;
    }

    @Override
    public PersistAdapter getAdapter() {

        // Double-checked creation, so concurrent first callers share one adapter.
        if (cachedPersist == null) {
            synchronized (this) {
                if (cachedPersist != null) {
                    return cachedPersist;
                }
                cachedPersist = new PersistAdapter(this);
            }
        }
        return cachedPersist;
    }

    @Override
    public byte[] get(String key, byte[] defaultValue) {

        return mmkv.decodeBytes(key, defaultValue);
    }

    @Override
    public boolean set(String key, byte[] value) {

        return mmkv.encode(key, value);
    }

    @Override
    public String getString(String key, String defaultValue, boolean encrypt) {
        // This uses the same prefix-and-XOR scheme as BasePersist, and without the flag a masked
        // value is returned as stored.
        if (!encrypt) {
            return mmkv.getString(key, defaultValue);
        }
        String result = mmkv.getString(key, defaultValue);//获取一个值
        try {
            //检查是否要解密
            if (!TextUtils.isEmpty(result) && result.startsWith("::::")) {
                // Only a value that starts with the prefix is unmasked. Plain values, and the
                // default when no prefix is present, pass through unchanged.
                result = result.replaceFirst("::::", "");
                char[] chars = result.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    chars[i] = (char) (chars[i] ^ 0x99);
                }
                result = String.valueOf(chars);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void putString(String key, String value, boolean encrypt) {
        try {
            //不为空且不是空字符串，不要重复加密
            if (encrypt && !TextUtils.isEmpty(value) && !value.startsWith("::::")) {
                // A value that already carries the prefix is written unchanged, so it is never
                // masked twice.
                char[] data = value.toCharArray();
                for (int i = 0; i < data.length; i++) {
                    data[i] = (char) (data[i] ^ 0x99);
                }
                value = "::::" + String.valueOf(data);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Routed through this store's putString, so the masked form is what gets mirrored to
        // PersistConfig.
        putString(key, value);
    }
}
