/*
 * A mutable holder that BBAnalysis.initModule reads. The name must equal the Sharjah module name
 * or initModule throws, and the whole info object, config bean included, is passed on to
 * SharjahAnalysisImpl.
 */
package com.ralbetec.android.analysis.bean;

import com.ralbetec.android.analysis.interfaces.IAnalysisModuleInfo;

public class AnalysisModuleInfo implements IAnalysisModuleInfo {
    private String moduleName;
    private Object configBuildBean;

    @Override
    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public Object getConfigBuildBean() {
        return configBuildBean;
    }

    public void setConfigBuildBean(Object configBuildBean) {
        this.configBuildBean = configBuildBean;
    }
}
