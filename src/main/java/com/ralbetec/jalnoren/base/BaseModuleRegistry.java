/*
 * Contract for looking up, listing, registering and removing named modules. The lookups may throw
 * ModuleDependencyException, and addModule differs from registerModule by declaring
 * DuplicateModuleException.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.DuplicateModuleException;
import com.ralbetec.android.base.IModule;
import com.ralbetec.android.base.ModuleDependencyException;

interface BaseModuleRegistry {
    <T> T getModule(String moduleName, Class<T> clazz) throws ModuleDependencyException;

    Object getModuleObject(String moduleName) throws ModuleDependencyException;

    void clearModules();

    String[] getModuleNames();

    IModule getModuleInfo(String moduleName);

    void unregisterModule(String moduleName);

    void registerModule(String moduleName, BBModule bbModule);

    boolean hasModule(String moduleName);

    void addModule(String moduleName, BBModule bbModule) throws DuplicateModuleException;
}
