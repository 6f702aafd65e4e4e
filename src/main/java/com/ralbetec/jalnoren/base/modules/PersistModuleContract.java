/*
 * Declares five methods: createHandle takes a file name, a create-directory flag, a mode and a
 * root path, obtainPersist and obtainHandle look up by file name, and the two legacy finders look
 * up by key.
 */
package com.ralbetec.jalnoren.base.modules;

import com.ralbetec.android.base.module.AvatarPersistStore;
import com.ralbetec.jalnoren.base.interfaces.PersistHandle;
import com.ralbetec.jalnoren.base.interfaces.PersistLegacyStore;

/**
 * The persist implementation that PersistManager hands its calls to.
 */
public interface PersistModuleContract {
    PersistHandle createHandle(String filename, boolean createDir, int mode, String rootPath);

    AvatarPersistStore obtainPersist(String filename);

    PersistHandle obtainHandle(String filename, boolean createDir);

    PersistLegacyStore findLegacy(String key);

    PersistLegacyStore findLegacyFallback(String key);
}
