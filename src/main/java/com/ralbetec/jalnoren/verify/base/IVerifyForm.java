package com.ralbetec.jalnoren.verify.base;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;

/**
 * A verify library: the screen (showVerify) and the dialog (showPwdDialog).
 */
public interface IVerifyForm extends IVerify {

    void showPwdDialog(Activity activity, IVerify.Builder builder);

    void destroy();

    /**
     * Used for a library that was never injected: nothing can be shown, so the verify fails.
     */
    class Default implements IVerifyForm {
        @Override
        public boolean showVerify(Activity activity, IVerify.Builder builder) {
            fail(builder);
            return false;
        }

        @Override
        public void showPwdDialog(Activity activity, IVerify.Builder builder) {
            fail(builder);
        }

        @Override
        public void destroy() {
        }

        private static void fail(IVerify.Builder builder) {
            if (builder != null && builder.failListener != null) {
                builder.failListener.onVerifyFail(true);
            }
        }
    }
}
