package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

/**
 * A plugin facade over a module of the app, by the module's name.
 */
public interface IBasePlugin {
    String getModuleName();

    boolean isModuleEnable();

    boolean isModuleExist();
}
