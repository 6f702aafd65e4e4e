package com.jalnoren.managers.verify;

import com.ralbetec.jalnoren.baseservice.constants.VerifyConstants;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;
import com.ralbetec.jalnoren.verify.base.core.VerifyFormHelper;

/**
 * The app's entry to the parental verify: the verify library's VerifyManager with the app's
 * library (the question), injected on first use.
 */
public class VerifyManager extends com.ralbetec.jalnoren.verify.base.VerifyManager {
    private static boolean coreInjected;

    static synchronized void injectCore() {
        if (!coreInjected) {
            coreInjected = true;
            VerifyFormHelper.get(VerifyConstants.VerifyLibrary.QUESTION).init();
        }
    }

    /**
     * A builder for the verify screen; show() opens it on the given activity.
     */
    public static IVerify.Builder create() {
        injectCore();
        return createBuilder(VerifyConstants.VerifyLibrary.QUESTION);
    }

    public static IVerify.Builder newBuilder() {
        return create();
    }
}
