package com.ralbetec.jalnoren.persist.core.sp;

import com.ralbetec.jalnoren.base.interfaces.PersistHandle;

import java.util.HashMap;

/**
 * Creates the stores, one per file and root path: mode 1 an MMKV store, else a SharedPreferences one.
 */
public class SpPersistFactory {
    public static HashMap<String, PersistHandle> persistCache = new HashMap<>();

    public static synchronized PersistHandle createPersist(String filename, boolean createDir, int mode, String rootPath) {
        String cacheKey = mode + "/" + rootPath + "/" + filename;
        PersistHandle handle = persistCache.get(cacheKey);
        if (handle == null) {
            handle = mode == 1 ? new MmkvPersist(filename, rootPath) : new SpPersist(filename);
            persistCache.put(cacheKey, handle);
        }
        return handle;
    }
}
