package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.IModule;

import java.util.Map;

/**
 * Base of the registry modules: the implementation object comes from getModuleImpl().
 */
public abstract class BBModule<T> implements IModule<T> {
    private String hostChannel;

    protected abstract T getModuleImpl();

    public abstract String getVersionName();

    public abstract int getVersionCode();

    @Override
    public final T getIModuleImpl() {
        return getModuleImpl();
    }

    @Override
    public int getModuleVersion() {
        return getVersionCode();
    }

    /**
     * Versions of the SDKs inside the module, by name; none by default.
     */
    public Map<String, String> getSdkVersions() {
        return null;
    }

    @Override
    public boolean isDebug() {
        return BaseHelper.isDebugMode();
    }

    @Override
    public boolean isNecessary() {
        return false;
    }

    @Override
    public String getHostChannel() {
        return hostChannel;
    }

    @Override
    public void setHostChannel(String hostChannel) {
        this.hostChannel = hostChannel;
    }
}
