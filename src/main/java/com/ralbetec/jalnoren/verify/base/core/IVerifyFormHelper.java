/*
 * Declares a chained configuration contract for a verification form tied to one library type. init
 * prepares it, and every setter returns an IVerifyFormHelper so calls can be strung together.
 * isGoogle and isLocked read state back.
 */
package com.ralbetec.jalnoren.verify.base.core;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.baseservice.constants.VerifyConstants;
import com.ralbetec.jalnoren.verify.base.IVerifyForm;
import com.ralbetec.jalnoren.verify.base.callback.VerifyConfigCallback;
import com.ralbetec.jalnoren.verify.base.interfaces.IVerifyBase;
import com.ralbetec.jalnoren.verify.base.listener.IVerifyBusiness;

public interface IVerifyFormHelper {

    /**
     * Library key, limited to the VerifyLibrary constants by annotation.
     */
    @VerifyConstants.VerifyLibrary
    String getLibType();

    void init();

    /**
     * @param iVerifyBase all verify base
     */
    IVerifyFormHelper injectVerify(@NonNull IVerifyBase... iVerifyBase);

    /**
     * RestrictTo LIBRARY limits this call to code inside the same library.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    boolean isGoogle();

    boolean isLocked();

    IVerifyFormHelper setAvoidVerify(boolean needPassedDefault);

    IVerifyFormHelper setAvoidVerifyTime(long time);

    IVerifyFormHelper setBusinessImp(IVerifyBusiness mIVerifyBusiness);

    /**
     * @param mConfigCallback {@link VerifyConfigCallback}
     */
    IVerifyFormHelper setConfigCallback(VerifyConfigCallback mConfigCallback);

    IVerifyFormHelper setDefaultVerifyType(int defaultVerifyType);


    IVerifyFormHelper setGoogle(boolean isGoogle);

    /**
     * 设置 恢复是否锁定时长
     *
     * @param lockTime 锁定时长
     */
    IVerifyFormHelper setLockTime(long lockTime);

    /**
     * 最大允许错误次数
     *
     * @param balloonMaxErrorTimes 最大错误次数
     */
    IVerifyFormHelper setMaxErrorTime(int balloonMaxErrorTimes);

    IVerifyFormHelper setPostTime(int value);

    IVerifyFormHelper setTitle(CharSequence title);

    /**
     * The implementation shown, VerifyFormHelper, ignores the argument and returns itself.
     */
    IVerifyFormHelper setVerifyFrom(BBModule<IVerifyForm> verifyBuilder);

    IVerifyFormHelper setVerifyType(int builderType);

    /**
     * Overload that also passes a JSON configuration string along with the type.
     */
    IVerifyFormHelper setVerifyType(int builderType, String jsonConfig);

    IVerifyFormHelper setVertical(boolean isVertical);

    IVerifyFormHelper setVoiceId(int voiceId);

    IVerifyFormHelper showForget(boolean isShow);
}
