package com.ralbetec.jalnoren.baseservice.constants;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The parental verify libraries and the verify screen types.
 */
public class VerifyConstants {

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({VerifyLibrary.QUESTION})
    public @interface VerifyLibrary {
        /**
         * A question a grown-up can read and answer: a written-out multiplication.
         */
        String QUESTION = "Question";
    }

    public interface VerifyType {
        int ACTIVITY = 1;
        /**
         * The type showPwdDialog always asks for.
         */
        int DIALOG = 5;
    }
}
