package com.ralbetec.android.analysis.interfaces;

/**
 * What an analysis module is started with: its name and its config bean.
 */
public interface IAnalysisModuleInfo {
    String getModuleName();

    Object getConfigBuildBean();
}
