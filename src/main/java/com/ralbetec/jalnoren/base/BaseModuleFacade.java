/*
 * Static front for the module registry. Each call forwards to the single ModuleRegistryImpl
 * instance, which delegates to ModuleManager, and the debug mode reported here comes from
 * BaseHelper.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.DuplicateModuleException;
import com.ralbetec.android.base.IModule;

public class BaseModuleFacade {
    public static <T> T getModule(String moduleName, Class<T> clazz) {
        return ModuleRegistryImpl.getInstance().getModule(moduleName, clazz);
    }

    public static void clearAllModules() {
        ModuleRegistryImpl.getInstance().clearModules();
    }

    public static void unregisterModule(String modulename) {
        ModuleRegistryImpl.getInstance().unregisterModule(modulename);
    }

    /**
     * Forwards to ModuleManager.putModule and declares no DuplicateModuleException, unlike
     * addModule below.
     */
    public static void registerModule(String modulename, BBModule bbModule) {
        ModuleRegistryImpl.getInstance().registerModule(modulename, bbModule);
    }

    /**
     * Returns a fixed version string written into this class.
     */
    public static String getSdkVersion() {
        return "3.1.23";
    }

    /**
     * True only when the name resolves to a non-null module implementation, not merely when the
     * name is registered.
     */
    public static boolean hasModule(String moduleName) {
        return ModuleRegistryImpl.getInstance().hasModule(moduleName);
    }

    public static boolean isDebugMode() {
        return BaseHelper.isDebugMode();
    }

    public static void addModule(String modulename, BBModule bbModule) throws DuplicateModuleException {
        ModuleRegistryImpl.getInstance().addModule(modulename, bbModule);
    }

    public static IModule getModuleInfo(String modulename) {
        return ModuleRegistryImpl.getInstance().getModuleInfo(modulename);
    }

    public static String[] getModuleNames() {
        return ModuleRegistryImpl.getInstance().getModuleNames();
    }

    public static Object getModuleObject(String moduleName) {
        return ModuleRegistryImpl.getInstance().getModuleObject(moduleName);
    }
}
