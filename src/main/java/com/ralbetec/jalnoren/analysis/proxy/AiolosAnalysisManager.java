package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.jalnoren.analysis.AnalysisManager;
import com.ralbetec.jalnoren.analysis.interfaces.AiolosAnalytics;

/**
 * The Aiolos session and device-init info for other SDKs; null while no Aiolos module is
 * registered.
 */
public class AiolosAnalysisManager {
    private static final AiolosAnalysisManager INSTANCE = new AiolosAnalysisManager();

    public static AiolosAnalysisManager getInstance() {
        return INSTANCE;
    }

    public String getCurrentSessionId() {
        AiolosAnalytics aiolos = AnalysisManager.getAiolosAnalysis();
        return aiolos == null ? null : aiolos.getCurrentSessionId();
    }

    public String getDeviceInitInfo() {
        AiolosAnalytics aiolos = AnalysisManager.getAiolosAnalysis();
        return aiolos == null ? null : aiolos.getDeviceInitInfo();
    }
}
