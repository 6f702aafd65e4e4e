/*
 * Implements PersistModuleContract by forwarding handle creation to SpPersistFactory and store
 * lookup to PersistModuleForPlatform's singleton. The shared INSTANCE is what
 * PersistConfig.installPersistManager registers with PersistManager.
 */
package com.ralbetec.jalnoren.persist.core;

import com.ralbetec.android.base.module.AvatarPersistStore;
import com.ralbetec.jalnoren.base.interfaces.PersistHandle;
import com.ralbetec.jalnoren.base.interfaces.PersistLegacyStore;
import com.ralbetec.jalnoren.base.modules.PersistModuleContract;
import com.ralbetec.jalnoren.persist.core.sp.SpPersistFactory;

import java.util.HashMap;

/**
 * PersistModuleContract 的默认实现
 */
public final class PersistProvider implements PersistModuleContract {
    public static final PersistProvider INSTANCE = new PersistProvider();

    public PersistProvider() {
        // 触发 SpPersistFactory 的类初始化
        HashMap persistCache = SpPersistFactory.persistCache;
    }

    @Override
    public PersistHandle createHandle(String filename, boolean createDir, int mode, String rootPath) {
        return SpPersistFactory.createPersist(filename, createDir, mode, rootPath);
    }

    @Override
    public AvatarPersistStore obtainPersist(String filename) {
        // Passes null as the path, so unlike the module's single-argument obtainPersist it never
        // applies mRootPath, even for files outside the allowed list.
        return PersistModuleForPlatform.getInstance().obtainPersist(filename, null);
    }

    @Override
    public PersistHandle obtainHandle(String filename, boolean createDir) {
        // Uses mode 1 and a null root path, the same mode PersistModuleForPlatform uses.
        return SpPersistFactory.createPersist(filename, createDir, 1, null);
    }

    @Override
    public PersistLegacyStore findLegacy(String key) {
        return null;
    }

    @Override
    public PersistLegacyStore findLegacyFallback(String key) {
        return null;
    }
}
