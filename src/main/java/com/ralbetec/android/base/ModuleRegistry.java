/*
 * Storage contract that ModuleManager delegates to: named lookup, name listing, removal, an
 * overwriting put and a duplicate-rejecting add.
 */
package com.ralbetec.android.base;

/**
 * 模块注册机
 * @param <T>
 */
public interface ModuleRegistry<T> {
    IModule<T> get(String name);
    String[] getNames();
    void remove(String name);
    IModule put(String name,IModule module);

    void add(String name, IModule module) throws DuplicateModuleException;
}
