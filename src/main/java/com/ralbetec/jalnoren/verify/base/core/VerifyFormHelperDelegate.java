package com.ralbetec.jalnoren.verify.base.core;

import com.ralbetec.jalnoren.verify.base.callback.VerifyConfigCallback;
import com.ralbetec.jalnoren.verify.base.interfaces.IVerifyBase;
import com.ralbetec.jalnoren.verify.base.listener.IVerifyBusiness;
import com.ralbetec.jalnoren.verify.base.manager.VerifyTypeManager;
import com.ralbetec.jalnoren.verify.base.util.VerifyConfig;

/**
 * The helper's work: each setting goes to the VerifyConfig of the helper's library.
 */
class VerifyFormHelperDelegate {

    private static VerifyConfig config(IVerifyFormHelper helper) {
        return VerifyConfig.get(helper.getLibType());
    }

    static IVerifyFormHelper injectVerify(IVerifyFormHelper helper, IVerifyBase... iVerifyBase) {
        VerifyTypeManager.get().inject(helper.getLibType(), iVerifyBase);
        return helper;
    }

    static boolean isGoogle(IVerifyFormHelper helper) {
        return config(helper).isGoogle();
    }

    static boolean isLocked(IVerifyFormHelper helper) {
        return config(helper).isLock();
    }

    static IVerifyFormHelper setAvoidVerify(IVerifyFormHelper helper, boolean needPassedDefault) {
        config(helper).setAvoidVerify(needPassedDefault);
        return helper;
    }

    static IVerifyFormHelper setAvoidVerifyTime(IVerifyFormHelper helper, long time) {
        config(helper).setAvoidVerifyTime(time);
        return helper;
    }

    static IVerifyFormHelper setBusinessImp(IVerifyFormHelper helper, IVerifyBusiness business) {
        config(helper).setBusiness(business);
        return helper;
    }

    static IVerifyFormHelper setConfigCallback(IVerifyFormHelper helper, VerifyConfigCallback callback) {
        config(helper).setConfigCallback(callback);
        return helper;
    }

    static IVerifyFormHelper setDefaultVerifyType(IVerifyFormHelper helper, int defaultVerifyType) {
        config(helper).setDefaultVerifyType(defaultVerifyType);
        return helper;
    }

    static IVerifyFormHelper setGoogle(IVerifyFormHelper helper, boolean isGoogle) {
        config(helper).setGoogle(isGoogle);
        return helper;
    }

    static IVerifyFormHelper setLockTime(IVerifyFormHelper helper, long lockTime) {
        config(helper).setLockTime(lockTime);
        return helper;
    }

    static IVerifyFormHelper setMaxErrorTime(IVerifyFormHelper helper, int maxErrorTimes) {
        config(helper).setMaxErrorTimes(maxErrorTimes);
        return helper;
    }

    static IVerifyFormHelper setPostTime(IVerifyFormHelper helper, int value) {
        config(helper).setPostTime(value);
        return helper;
    }

    static IVerifyFormHelper setTitle(IVerifyFormHelper helper, CharSequence title) {
        config(helper).setTitle(title);
        return helper;
    }

    static IVerifyFormHelper setVerifyType(IVerifyFormHelper helper, int builderType) {
        return setVerifyType(helper, builderType, null);
    }

    static IVerifyFormHelper setVerifyType(IVerifyFormHelper helper, int builderType, String jsonConfig) {
        config(helper).setVerifyType(builderType, jsonConfig);
        return helper;
    }

    static IVerifyFormHelper setVertical(IVerifyFormHelper helper, boolean isVertical) {
        config(helper).setVertical(isVertical);
        return helper;
    }

    static IVerifyFormHelper setVoiceId(IVerifyFormHelper helper, int voiceId) {
        config(helper).setVoiceId(voiceId);
        return helper;
    }

    static IVerifyFormHelper showForget(IVerifyFormHelper helper, boolean isShow) {
        config(helper).setShowForget(isShow);
        return helper;
    }
}
