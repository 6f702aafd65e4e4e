package com.ralbetec.jalnoren.verify.base.callback;

/**
 * Lets the app choose the verify type (e.g. from remote config).
 */
public interface VerifyConfigCallback {
    int getVerifyType(int defaultVerifyType);
}
