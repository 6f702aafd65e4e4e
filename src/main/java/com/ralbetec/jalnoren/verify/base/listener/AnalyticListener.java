package com.ralbetec.jalnoren.verify.base.listener;

/**
 * Records what happens to a verify.
 */
public interface AnalyticListener {
    void onVerifyShow();

    void onVerifyResult(boolean passed);
}
