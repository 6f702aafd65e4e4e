package com.ralbetec.android.analysis;

import com.ralbetec.android.analysis.interfaces.IAnalysisModuleInfo;
import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.SharjahAnalysisImpl;
import com.ralbetec.android.base.ModuleNames;

/**
 * Starts the analysis modules by name; "analysis_sharjah" is the Sharjah SDK.
 */
public class BBAnalysis {
    private static final BBAnalysis INSTANCE = new BBAnalysis();

    public static BBAnalysis getInstance() {
        return INSTANCE;
    }

    /**
     * A module already started is started again with the new info; an unknown name is refused.
     */
    public synchronized void initModule(IAnalysisModuleInfo info) throws Exception {
        if (!ModuleNames.analysisSharjah.equals(info.getModuleName())) {
            throw new IllegalArgumentException("no analysis module " + info.getModuleName());
        }
        SharjahAnalysisImpl analysis = (SharjahAnalysisImpl) BBSharjahAnalysis.getInstance().getAnalysis();
        if (analysis == null) {
            analysis = new SharjahAnalysisImpl();
            BBSharjahAnalysis.getInstance().setAnalysis(analysis);
        }
        analysis.initModule(info);
    }
}
