/*
 * Implements the CommitStore API on a PersistBackend that subclasses supply through getPersist.
 * Reads go straight to the backend. Each write, removal and clear passes isCommit(), which is
 * false here, so the backend is told per call how to persist. useCommit returns a lazily created
 * CommitPersist that shares the same backend but reports true, giving a commit-mode view over the
 * same data. The three-argument string methods add an optional masking layer: a value is XORed
 * char by char with a fixed mask and tagged with a "::::" prefix, and reads undo this only when
 * the prefix is present.
 */
package com.ralbetec.jalnoren.persist.core.sp;

import android.text.TextUtils;

import com.ralbetec.android.base.util.Logger;
import com.ralbetec.jalnoren.base.interfaces.CommitStore;

import java.util.List;

public abstract class BasePersist implements CommitStore {
    /**
     * Created by the first useCommit call and reused after that; null until then.
     */
    public CommitPersist commitInstance;

    public abstract PersistBackend getPersist();

    /**
     * Subclasses return true to make every write below request commit mode from the backend.
     */
    public boolean isCommit() {
        return false;
    }

    @Override
    public boolean getBoolean(String name, boolean defaultValue) {
        return getPersist().getBoolean(name, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        getPersist().putBoolean(key, value, isCommit());
    }

    @Override
    public long getLong(String name, long defaultValue) {
        return getPersist().getLong(name, defaultValue);
    }

    @Override
    public void putLong(String key, long value) {
        getPersist().putLong(key, value, isCommit());
    }

    @Override
    public float getFloat(String name, float defaultValue) {
        return getPersist().getFloat(name, defaultValue);
    }

    @Override
    public void putFloat(String key, float value) {
        getPersist().putFloat(key, value, isCommit());
    }

    @Override
    public int getInt(String name, int defaultValue) {
        return getPersist().getInt(name, defaultValue);
    }

    @Override
    public void putInt(String key, int value) {
        getPersist().putInt(key, value, isCommit());
    }

    @Override
    public String getString(String name, String defaultValue) {
        return getPersist().getString(name, defaultValue);
    }

    @Override
    public void putString(String key, String value) {
        // Null or empty values skip the length check. Longer strings only log a warning, and the
        // write still happens unchanged.
        if (!TextUtils.isEmpty(value)) {
            if (value.length() > 1024) {
                Logger.logWarning("BBSP", "SharePreference", "警告!!!!!警告!!!!!警告!!!!!",
                        "SP保存的单个字符串长度超过1024", key, value);
            }
        }
        getPersist().putString(key, value, isCommit());
    }

    @Override
    public boolean remove(String key) {
        boolean result = getPersist().remove(key, isCommit());
        return result;
    }

    @Override
    public boolean contains(String key) {
        return getPersist().contains(key);
    }

    @Override
    public List<String> allKeys() {
        return getPersist().allKeys();
    }

    @Override
    public boolean clearAll() {
        return getPersist().clearAll(isCommit());
    }

    @Override
    public CommitStore useCommit() {
        // A commit view serves as its own commit view, so CommitPersist is never wrapped again.
        if (isCommit()) {
            return this;
        }
        // Double-checked creation, so concurrent first callers end up sharing one CommitPersist.
        if (commitInstance == null) {
            synchronized (this) {
                if (commitInstance != null) {
                    return commitInstance;
                }
                commitInstance = new CommitPersist(this);
            }
        }
        return commitInstance;
    }

    @Override
    public String getString(String name, String defaultValue, boolean encrypt) {
        // Without the flag, a masked value comes back as stored, prefix and all.
        if (!encrypt) {
            return getPersist().getString(name, defaultValue);
        }
        String result = getPersist().getString(name, defaultValue);//获取一个值
        try {
            //检查是否要解密
            if (!TextUtils.isEmpty(result) && result.startsWith("::::")) {
                // A value without the prefix, such as one written in plain form, is returned
                // unchanged. The default also passes through this path, so a prefixed default gets
                // unmasked too.
                result = result.replaceFirst("::::", "");
                char[] chars = result.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    // XOR with the same mask undoes itself, so this restores the chars the masking
                    // put wrote.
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
        // With no backend, nothing is written.
        if (getPersist() == null) {
            return;
        }
        try {
            //不为空且不是空字符串，不要重复加密
            if (encrypt && !TextUtils.isEmpty(value) && !value.startsWith("::::")) {
                // The prefix check stops an already masked value from being masked twice, which
                // would leave it garbled on read.
                char[] data = value.toCharArray();
                for (int i = 0; i < data.length; i++) {
                    data[i] = (char) (data[i] ^ 0x99);
                }
                value = "::::" + String.valueOf(data);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Routed through the two-argument putString, so the length warning counts the prefix as
        // well.
        putString(key, value);
    }
}
