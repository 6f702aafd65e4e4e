package com.jalnoren.managers.verify;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.constants.VerifyConstants;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;

/**
 * The parental verify as a dialog over the current screen.
 */
public final class VerifyDialog {

    private VerifyDialog() {
    }

    /**
     * A builder whose show() opens the verify dialog (the library's showPwdDialog).
     */
    public static IVerify.Builder builder() {
        VerifyManager.injectCore();
        return new IVerify.Builder() {
            @Override
            public void show(Activity activity) {
                VerifyManager.createForm(verifyLib).showPwdDialog(activity, this);
            }
        }.setVerifyLib(VerifyConstants.VerifyLibrary.QUESTION);
    }
}
