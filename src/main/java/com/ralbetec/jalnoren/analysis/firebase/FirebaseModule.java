/*
 * Module descriptor that exposes the FirebaseModuleImpl singleton as an AnalysisModuleApi under
 * "firebaseAnalysis", the same key FirebaseAnalysisHelper registers it with; it declares a
 * dependency on "SDK_AnalysisManager", has no description and releases nothing.
 */
package com.ralbetec.jalnoren.analysis.firebase;

import com.ralbetec.jalnoren.analysis.interfaces.AnalysisModuleApi;
import com.ralbetec.jalnoren.base.BBModule;

public class FirebaseModule extends BBModule<AnalysisModuleApi> {


    @Override
    protected AnalysisModuleApi getModuleImpl() {
        return FirebaseModuleImpl.getInstance();
    }

    @Override
    public String getModuleName() {
        return "firebaseAnalysis";
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String getVersionName() {
        return "4.3.2";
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
