package com.ralbetec.jalnoren.verify.base.manager;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;
import com.ralbetec.jalnoren.verify.base.analytics.Analytics;

/**
 * Holds the builder of the verify being shown and reports its result once to the builder's
 * listeners; after that a new verify may start.
 */
public class VerifyResultManager {
    public static IVerify.Builder builder;

    public static void onVerifySuccess() {
        report(true, false);
    }

    /**
     * Passed without a question (avoid-verify window).
     */
    public static void onVerifyNoValidation() {
        report(true, true);
    }

    public static void onVerifyFail() {
        report(false, false);
    }

    private static void report(boolean passed, boolean isDefault) {
        IVerify.Builder current = builder;
        builder = null;
        if (current == null) {
            return;
        }
        Analytics.get().onVerifyResult(passed);
        if (passed) {
            if (current.successListener != null) {
                current.successListener.onVerifySuccess(isDefault);
            }
        } else if (current.failListener != null) {
            current.failListener.onVerifyFail(isDefault);
        }
    }
}
