package com.ralbetec.jalnoren.verify.base.callback;

/**
 * Keeps the library's default verify type.
 */
public class DefaultConfigCallback implements VerifyConfigCallback {
    @Override
    public int getVerifyType(int defaultVerifyType) {
        return defaultVerifyType;
    }
}
