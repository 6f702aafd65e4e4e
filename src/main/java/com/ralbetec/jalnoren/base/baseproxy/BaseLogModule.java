/*
 * Wraps the log module in a BBModule. getModuleImpl passes back the implementation that
 * ModuleProvider supplies. Every descriptive accessor returns null, an empty array, false or zero,
 * and setHostChannel and release do nothing.
 */
package com.ralbetec.jalnoren.base.baseproxy;

import com.ralbetec.android.base.module.LogModule;
import com.ralbetec.jalnoren.base.BBModule;

public class BaseLogModule extends BBModule<LogModule> {
    @Override
    public LogModule getModuleImpl() {
        return ModuleProvider.getLogModule();
    }

    @Override
    public String getModuleName() {
        return null;
    }

    @Override
    public String[] listDependencies() {
        // An empty array rather than null, so the module declares no dependencies while still
        // giving a usable value.
        return new String[0];
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public boolean isNecessary() {
        return false;
    }

    @Override
    public String getHostChannel() {
        return null;
    }

    @Override
    public void setHostChannel(String host) {

    }

    @Override
    public void release() {

    }

    @Override
    public String getVersionName() {
        return null;
    }

    @Override
    public int getVersionCode() {
        return 0;
    }

    @Override
    public boolean isDebug() {
        return false;
    }
}
