/*
 * Typed get and put for one key-value store, where each write, removal and clear takes a commit
 * flag, and remove and clearAll return a boolean result; allKeys lists the stored keys.
 */
package com.ralbetec.jalnoren.persist.core.sp;

import java.util.List;

/**
 * The storage under a BasePersist; each write says whether to commit at once.
 */
public interface PersistBackend {
    boolean getBoolean(String key, boolean defaultValue);

    void putBoolean(String key, boolean value, boolean commit);

    long getLong(String key, long defaultValue);

    void putLong(String key, long value, boolean commit);

    float getFloat(String key, float defaultValue);

    void putFloat(String key, float value, boolean commit);

    int getInt(String key, int defaultValue);

    void putInt(String key, int value, boolean commit);

    String getString(String key, String defaultValue);

    void putString(String key, String value, boolean commit);

    boolean remove(String key, boolean commit);

    boolean contains(String key);

    List<String> allKeys();

    boolean clearAll(boolean commit);
}
