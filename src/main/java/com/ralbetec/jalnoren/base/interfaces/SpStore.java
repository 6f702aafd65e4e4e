package com.ralbetec.jalnoren.base.interfaces;

import java.util.List;

/**
 * A SharedPreferences-like key-value store.
 */
public interface SpStore extends PersistHandle {
    boolean clearAll();

    boolean remove(String key);

    boolean contains(String key);

    List<String> allKeys();

    void putString(String key, String value);

    String getString(String key, String defaultValue);

    void putInt(String key, int value);

    int getInt(String key, int defaultValue);

    void putFloat(String key, float value);

    float getFloat(String key, float defaultValue);

    void putLong(String key, long value);

    long getLong(String key, long defaultValue);

    void putBoolean(String key, boolean value);

    boolean getBoolean(String key, boolean defaultValue);

    /**
     * The same store whose writes are committed at once.
     */
    SpStore useCommit();

    /**
     * With encrypt, a value written by putString(key, value, true) is read back in plain text.
     */
    String getString(String key, String defaultValue, boolean encrypt);

    void putString(String key, String value, boolean encrypt);
}
