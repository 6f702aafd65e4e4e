package com.ralbetec.android.analysis.mode;

/**
 * The analysis modules an event point may go to.
 */
public enum AnalysisModuleTypeMode {
    UMENG, AIOLOS, GROWINGIO, SHARJAH
}
