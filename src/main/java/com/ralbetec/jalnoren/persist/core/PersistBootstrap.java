/*
 * Provides static entry points that forward persistence setup to PersistConfig and register
 * PersistModuleForPlatform's singleton with ModuleManager under "persist_avatars".
 * initPersistManager enables persistence with the given debug flag and then installs
 * PersistProvider as the PersistManager. setMmkvRootDir only matters if it runs before initMmkv
 * initializes MMKV.
 */
package com.ralbetec.jalnoren.persist.core;

import com.ralbetec.android.base.ModuleManager;

public class PersistBootstrap {
    public static void setFlags(boolean isAppDebug, boolean enablePersist) {
        PersistConfig.setFlags(isAppDebug, enablePersist);
    }

    public static void setCacheEnabled(boolean isCacheData) {
        PersistConfig.setCacheEnabled(isCacheData);
    }

    public static void setMmkvRootDir(String mmkvRootDir) {
        PersistConfig.setMmkvRootDir(mmkvRootDir);
    }

    public static void setBaseDirectory(String baseDirectory) {
        PersistConfig.setBaseDirectory(baseDirectory);
    }

    public static void initMmkv() {
        PersistConfig.initMmkv();
    }

    /**
     * Sets the platform tag before registering, so the tag is already in place once the module is
     * reachable through ModuleManager. Any exception is printed and swallowed.
     */
    public static void registerPersistModule(String platformPersistTag) {
        try {
            PersistModuleForPlatform.setPlatformPersistTag(platformPersistTag);
            ModuleManager.putModule("persist_avatars", PersistModuleForPlatform.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addAllowedKey(String persistKey) {
        PersistConfig.addAllowedKey(persistKey);
    }

    public static void initPersistManager(boolean isAppDebug) {
        PersistBootstrap.setFlags(isAppDebug, true);
        PersistBootstrap.registerPersistManager();
    }

    public static void registerPersistManager() {
        PersistConfig.installPersistManager();
    }

    /**
     * Performs the same registration as registerPersistModule but leaves the platform tag
     * unchanged.
     */
    public static void registerModule() {
        try {
            ModuleManager.putModule("persist_avatars", PersistModuleForPlatform.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
