/*
 * Backs ModuleRegistry with one static ConcurrentHashMap shared by every ModuleMap instance. add
 * refuses a name already present, put overwrites and returns the previous module, and remove calls
 * release() on the module before dropping it and does nothing for an unknown name.
 */
package com.ralbetec.android.base;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

/**
 * 模块表
 * @param <T>
 */
final class ModuleMap<T> implements ModuleRegistry {
    private static Map<String,IModule> modules = new ConcurrentHashMap<>();


    @Override
    public IModule<T> get(String name) {
        return modules.get(name);
    }

    @Override
    public String[] getNames() {
        // Returns a copy of the names, so later registrations do not change the array.
        String[] names = new String[modules.size()];
        modules.keySet().toArray(names);
        return names;
    }

    @Override
    public void remove(String name) {
        IModule<T> module = get(name);
        if(module != null){
            module.release();
            modules.remove(name);
        }
    }

    @Override
    public IModule put(String name, IModule module) {
        return modules.put(name,module);
    }

    @Override
    public void add(String name, IModule module) throws DuplicateModuleException {
        if(modules.containsKey(name)){
            throw new DuplicateModuleException("module has added, please check module name["+name+"]");
        }
        modules.put(name,module);
    }

}
