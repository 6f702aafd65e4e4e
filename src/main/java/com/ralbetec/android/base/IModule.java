package com.ralbetec.android.base;

/**
 * A module kept in the ModuleManager registry under a name.
 */
public interface IModule<T> {
    String getModuleName();

    int getModuleVersion();

    String desc();

    String[] listDependencies();

    void release();

    Object getIModuleImpl();

    boolean isDebug();

    boolean isNecessary();

    String getHostChannel();

    void setHostChannel(String hostChannel);
}
