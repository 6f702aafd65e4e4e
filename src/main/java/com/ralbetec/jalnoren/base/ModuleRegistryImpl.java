/*
 * Implements the registry by forwarding each call to the static ModuleManager, sharing one eagerly
 * created instance through getInstance. Lookups unwrap IModule.getIModuleImpl. A
 * ModuleDependencyException is rethrown when BaseHelper.isDebugMode is true; otherwise it is
 * printed and the lookup returns null.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.DuplicateModuleException;
import com.ralbetec.android.base.IModule;
import com.ralbetec.android.base.ModuleDependencyException;
import com.ralbetec.android.base.ModuleManager;

final class ModuleRegistryImpl implements BaseModuleRegistry {
    private static ModuleRegistryImpl instance = new ModuleRegistryImpl();

    public static ModuleRegistryImpl getInstance() {
        return instance;
    }

    @Override
    public <T> T getModule(String moduleName, Class<T> clazz) throws ModuleDependencyException {
        try {
            IModule module = ModuleManager.getModule(moduleName);
            if (module != null) {
                // The cast to T is unchecked, so a wrong clazz shows up as a ClassCastException
                // where the caller uses the result, not here.
                return (T) module.getIModuleImpl();
            }
        } catch (ModuleDependencyException e) {
            if (BaseHelper.isDebugMode()) {
                throw e;
            }

            e.printStackTrace();
        }

        return null;
    }

    @Override
    public Object getModuleObject(String moduleName) throws ModuleDependencyException {
        try {
            IModule module = ModuleManager.getModule(moduleName);
            if (module != null) {
                return module.getIModuleImpl();
            }
        } catch (ModuleDependencyException e) {
            if (BaseHelper.isDebugMode()) {
                throw e;
            }

            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void clearModules() {
    }

    @Override
    public String[] getModuleNames() {
        return ModuleManager.getModuleNames();
    }

    @Override
    public IModule getModuleInfo(String moduleName) {
        // Returns the raw IModule without unwrapping it and without the debug-mode exception
        // handling used by the lookups above.
        return ModuleManager.getModule(moduleName);
    }

    @Override
    public void unregisterModule(String moduleName) {
        ModuleManager.removeModule(moduleName);
    }

    @Override
    public void registerModule(String moduleName, BBModule bbModule) {
        ModuleManager.putModule(moduleName, bbModule);
    }

    @Override
    public boolean hasModule(String moduleName) {
        // Through getModuleObject, a dependency failure propagates out of hasModule in debug mode;
        // in any other mode it makes hasModule return false.
        return this.getModuleObject(moduleName) != null;
    }

    @Override
    public void addModule(String moduleName, BBModule bbModule) throws DuplicateModuleException {
        ModuleManager.addModule(moduleName, bbModule);
    }
}
