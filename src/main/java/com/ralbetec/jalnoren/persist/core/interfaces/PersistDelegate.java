package com.ralbetec.jalnoren.persist.core.interfaces;

/**
 * Told of each value written to (or removed from) a persist store, e.g. to mirror it elsewhere.
 */
public interface PersistDelegate {
    void putString(String key, String value);

    void putValue(String storeName, String key, Object value);

    void removeValue(String storeName, String key);
}
