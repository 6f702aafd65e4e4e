/*
 * Registers the Aiolos adapter as a module that lists the analysis core as its dependency. Its
 * version name is fixed text, while its version code comes from BuildConfig.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import com.ralbetec.jalnoren.analysis.interfaces.AiolosAnalytics;
import com.ralbetec.jalnoren.base.BBModule;

/**
 * Exposes AiolosAnalyticsImpl's shared instance under "aiolosAnalysis". That is the name
 * AnalysisManager.getAiolosAnalysis looks up.
 */
public class AiolosModule extends BBModule<AiolosAnalytics> {
    @Override
    public String getModuleName() {
        return "aiolosAnalysis";
    }

    @Override
    public String getVersionName() {
        return "4.3.0";
    }

    @Override
    public int getVersionCode() {
        // With no import, BuildConfig resolves to this package's class, not the analysis.core one
        // that AnalysisModule uses, so the two version codes can differ.
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public void release() {

    }

    @Override
    protected AiolosAnalytics getModuleImpl() {
        return AiolosAnalyticsImpl.getInstance();
    }

    @Override
    public String[] listDependencies() {
        // Names the key that AnalysisModule and AnalysisManager.registerModule use for the
        // analysis core.
        return new String[]{"SDK_AnalysisManager"};
    }
}
