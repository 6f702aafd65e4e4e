/*
 * Module descriptor that supplies the SharjahManager singleton as the SharjahTracker
 * implementation under "sharjahAnalysis", the name SharjahRegistrar registers it with; it declares
 * "SDK_AnalysisManager" as its dependency and does nothing on release.
 */
package com.ralbetec.jalnoren.analysis.sharjah;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.interfaces.SharjahTracker;

public class SharjahModule extends BBModule<SharjahTracker> {
    @Override
    protected SharjahTracker getModuleImpl() {
        return SharjahManager.getInstance();
    }

    @Override
    public String getModuleName() {
        return "sharjahAnalysis";
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String getVersionName() {
        return "4.3.0";
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public String[] listDependencies() {
        return new String[]{"SDK_AnalysisManager"};
    }

    @Override
    public void release() {

    }
}
