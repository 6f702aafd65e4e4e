/*
 * Typed key-value store contract used by PersistCache, which obtains one per name through
 * obtainPersist. Each get overload is chosen by the static type of its default argument, so
 * get(key, 0L) reads a long and get(key, 0) an int. The set overloads return a boolean that
 * PersistCache passes straight back to its callers.
 */
package com.ralbetec.android.base.module;

import android.os.Parcelable;

import java.util.Set;

public interface AvatarPersistStore {
    void delete(String key);

    boolean set(String key, String value);

    boolean set(String key, Set<String> value);

    boolean set(String key, boolean value);

    boolean set(String key, byte[] value);

    boolean has(String key);

    void clear();

    String[] allKeys();

    boolean set(String key, long value);

    long get(String key, long defaultValue);

    Set<String> get(String key, Set<String> defaultValue);

    String get(String key, String defaultValue);

    boolean get(String key, boolean defaultValue);

    byte[] get(String key, byte[] defaultValue);

    boolean set(String key, double value);

    boolean set(String key, float value);

    @Deprecated
    void putLegacyWithCommit(String key, Object object, boolean multiile);

    boolean set(String key, int value);

    int get(String key, int defaultValue);

    boolean set(String key, Parcelable value);

    double get(String key, double defaultValue);

    @Deprecated
    void putLegacy(String key, Object object);

    float get(String key, float defaultValue);

    /**
     * Returns a store for the given name; PersistCache calls this once per instance it constructs.
     */
    AvatarPersistStore obtainPersist(String name);

    Parcelable get(String key, Parcelable defaultValue);
}
