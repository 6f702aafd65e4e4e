/*
 * Module descriptor that registers the analysis core with the module facade under
 * "SDK_AnalysisManager", the key AnalysisManager.registerModule uses. Its implementation is
 * AnalysisCore's shared instance. The version name is fixed text while the version code comes from
 * the imported core BuildConfig, and it lists no dependencies.
 */
package com.ralbetec.jalnoren.analysis;

import com.ralbetec.jalnoren.analysis.core.AnalysisCore;
import com.ralbetec.jalnoren.analysis.core.BuildConfig;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.analytics.ThirdPartyAnalytics;

public class AnalysisModule extends BBModule<ThirdPartyAnalytics> {

    @Override
    public String getModuleName() {
        return "SDK_AnalysisManager";
    }

    @Override
    public String getVersionName() {
        return "4.3.2";
    }

    @Override
    public int getVersionCode() {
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
    protected ThirdPartyAnalytics getModuleImpl() {
        return AnalysisCore.getInstance();
    }

    @Override
    public String[] listDependencies() {
        // An empty array rather than null, meaning this module names no other module it depends
        // on.
        return new String[0];
    }
}
