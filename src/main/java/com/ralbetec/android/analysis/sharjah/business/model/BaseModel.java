/*
 * Base class for the network models; it gives each model a baseUrl that is chosen once, at
 * construction, from the module configuration.
 */
package com.ralbetec.android.analysis.sharjah.business.model;

import android.text.TextUtils;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;

public class BaseModel {

    protected String baseUrl = "https://api.analytics.example/";


    /**
     * This runs before a subclass constructor body, so subclasses can already read baseUrl there.
     */
    public BaseModel() {
        baseUrl = resolveBaseUrl(BBSharjahAnalysis.getAnalysisModuleConfigBuildBean());
    }

    private String resolveBaseUrl(SharjahAnalysisModuleConfigBuildBean bean) {
        String baseHttpUrl = "https://api.analytics.example/";
        if (bean != null) {
            String config = bean.getBaseHttpUrl();
            if (!TextUtils.isEmpty(config) && config.startsWith("http")) {
                baseHttpUrl = config;
            }
        }
        return baseHttpUrl;
    }
}
