package com.ralbetec.android.analysis.interfaces;

/**
 * Told when the exit uploads are over (or timed out).
 */
public interface IEasyExitCallBack {
    void exitCallBack();
}
