package com.ralbetec.jalnoren.verify.base.factory;

import com.ralbetec.jalnoren.baseservice.constants.VerifyConstants;
import com.ralbetec.jalnoren.verify.base.module.BaseVerifyForm;
import com.ralbetec.jalnoren.verify.base.module.QuestionVerifyForm;

/**
 * The verify form of a library name; null for a library this build doesn't have.
 */
public class VerifyFormFactory {
    public static BaseVerifyForm getVerifyForm(String libType) {
        if (VerifyConstants.VerifyLibrary.QUESTION.equals(libType)) {
            return new QuestionVerifyForm();
        }
        return null;
    }
}
