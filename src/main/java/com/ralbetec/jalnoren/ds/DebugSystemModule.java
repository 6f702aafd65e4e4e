/*
 * Module descriptor handed to BaseModuleFacade by DebugSystemHelper, exposing the DebugSystemImpl
 * singleton as the implementation behind the module key. It declares no dependencies, reports the
 * host app's version through BBAppHelper, and has no description or release work.
 */
package com.ralbetec.jalnoren.ds;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.ds.base.base.IDebugSystem;

public class DebugSystemModule extends BBModule<IDebugSystem> {

    @Override
    protected IDebugSystem getModuleImpl() {
        return DebugSystemImpl.INSTANCE;
    }

    @Override
    public String[] listDependencies() {
        return new String[]{};
    }

    @Override
    public int getVersionCode() {
        return BBAppHelper.getVersionCode();
    }

    @Override
    public String getVersionName() {
        return BBAppHelper.getVersionName();
    }

    @Override
    public String getModuleName() {
        return "调试插件";
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public void release() {

    }
}
