/*
 * Shows the question gate as a dialog over the given activity, with the builder's subtitle and
 * title; the title falls back as in VerifyActivity.titleOf. A pass or a final failure from the
 * view reports through VerifyResultManager and then dismisses. Cancelling reports a failure, and
 * showing records the show event.
 */
package com.ralbetec.jalnoren.verify.base.ui;

import android.app.Activity;
import android.app.Dialog;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;
import com.ralbetec.jalnoren.verify.base.analytics.Analytics;
import com.ralbetec.jalnoren.verify.base.manager.VerifyResultManager;

/**
 * The verify as a dialog (showPwdDialog); cancelling it is a failure.
 */
public class VerifyFormDialog extends Dialog {

    public VerifyFormDialog(Activity activity, IVerify.Builder builder) {
        super(activity);
        setContentView(new VerifyView(activity, VerifyActivity.titleOf(activity, builder.title, builder.titleKind), builder.subTitle,
                new VerifyView.Listener() {
                    @Override
                    public void onPassed() {
                        VerifyResultManager.onVerifySuccess();
                        dismiss();
                    }

                    @Override
                    public void onFailed() {
                        VerifyResultManager.onVerifyFail();
                        dismiss();
                    }
                }));
        // Dismissing does not run this listener, so a pass is not followed by a failure report.
        setOnCancelListener(dialog -> VerifyResultManager.onVerifyFail());
        setOnShowListener(dialog -> Analytics.get().onVerifyShow());
    }
}
