/*
 * Sets up the question library: it registers the library's screen and dialog verify types and
 * gives the analytics listener for the place a verify is shown from. Both types are one small
 * class that differs only by type number. Each reports itself supported, names VerifyActivity as
 * its screen and builds a VerifyFormDialog bound to the builder as its dialog.
 */
package com.ralbetec.jalnoren.verify.base.module;

import android.app.Activity;
import android.app.Dialog;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.constants.VerifyConstants;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;
import com.ralbetec.jalnoren.verify.base.interfaces.IVerifyBase;
import com.ralbetec.jalnoren.verify.base.listener.AnalyticListener;
import com.ralbetec.jalnoren.verify.base.manager.VerifyTypeManager;
import com.ralbetec.jalnoren.verify.base.ui.VerifyActivity;
import com.ralbetec.jalnoren.verify.base.ui.VerifyFormDialog;

/**
 * The question library: a written-out multiplication with four answers, as a screen or a dialog.
 */
public class QuestionVerifyForm extends BaseVerifyForm {

    public QuestionVerifyForm() {
        super(VerifyConstants.VerifyLibrary.QUESTION);
    }

    /**
     * The library's own screen and dialog types, unless the app injected types for it.
     */
    @Override
    protected void initResConfig() {
        // Skipped when any type is already registered for this library, so types an app injected
        // earlier stand alone. If the defaults were appended after them, they would still answer
        // the types the app left out.
        if (!VerifyTypeManager.get().hasVerify(getModuleName())) {
            VerifyTypeManager.get().inject(getModuleName(),
                    new QuestionVerify(VerifyConstants.VerifyType.ACTIVITY),
                    new QuestionVerify(VerifyConstants.VerifyType.DIALOG));
        }
    }

    @Override
    protected AnalyticListener getAnalyticImp(String place) {
        // A new listener per call captures the place, so the show and result events of each verify
        // are recorded under the place it was opened for. The result label is chosen by the passed
        // flag.
        return new AnalyticListener() {
            @Override
            public void onVerifyShow() {
                AnalysisManager.recordEvent("家长验证", place, "展示");
            }

            @Override
            public void onVerifyResult(boolean passed) {
                AnalysisManager.recordEvent("家长验证", place, passed ? "通过" : "失败");
            }
        };
    }

    private static class QuestionVerify implements IVerifyBase {
        private final int verifyType;

        QuestionVerify(int verifyType) {
            this.verifyType = verifyType;
        }

        @Override
        public int getVerifyType() {
            return verifyType;
        }

        @Override
        public boolean isSupport() {
            return true;
        }

        @Override
        public Class<? extends Activity> getTargetAct() {
            return VerifyActivity.class;
        }

        @Override
        public Dialog getTargetDialog(Activity activity, IVerify.Builder builder) {
            // A new dialog is created on each call, showing the title and subtitle of the given
            // builder.
            return new VerifyFormDialog(activity, builder);
        }
    }
}
