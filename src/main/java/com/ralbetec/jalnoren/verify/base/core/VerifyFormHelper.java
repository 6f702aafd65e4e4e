/*
 * Provides one process-wide IVerifyFormHelper, built lazily with double-checked locking. get
 * retargets it to a library type. init asks VerifyFormFactory for that type's BaseVerifyForm,
 * injects it into VerifyManager and installs a DefaultConfigCallback. Nearly every setter or query
 * forwards to VerifyFormHelperDelegate together with this helper. Call get with the wanted type
 * before init, since init reads the stored type.
 */
package com.ralbetec.jalnoren.verify.base.core;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.baseservice.constants.VerifyConstants;
import com.ralbetec.jalnoren.verify.base.IVerifyForm;
import com.ralbetec.jalnoren.verify.base.VerifyManager;
import com.ralbetec.jalnoren.verify.base.callback.DefaultConfigCallback;
import com.ralbetec.jalnoren.verify.base.callback.VerifyConfigCallback;
import com.ralbetec.jalnoren.verify.base.factory.VerifyFormFactory;
import com.ralbetec.jalnoren.verify.base.interfaces.IVerifyBase;
import com.ralbetec.jalnoren.verify.base.listener.IVerifyBusiness;
import com.ralbetec.jalnoren.verify.base.module.BaseVerifyForm;

public class VerifyFormHelper implements IVerifyFormHelper {

    /**
     * volatile so the double-checked creation in get publishes a fully built helper to other
     * threads.
     */
    private static volatile VerifyFormHelper instance;
    @VerifyConstants.VerifyLibrary
    private String libType;

    private BBModule<IVerifyForm> module;

    public static VerifyFormHelper get(@VerifyConstants.VerifyLibrary String libType) {
        if (instance == null) {
            synchronized (VerifyFormHelper.class) {
                if (instance == null) {
                    instance = new VerifyFormHelper();
                }
            }
        }
        // Written on every call, outside the lock: get("a") then get("b") leaves both returned
        // references on "b", because they are the same object.
        instance.libType = libType;
        return instance;
    }


    @Override
    public String getLibType() {
        return libType;
    }

    @Override
    public void init() {
        // Uses the library type from the latest get call.
        BaseVerifyForm verifyForm = VerifyFormFactory.getVerifyForm(this.getLibType());
        // When the factory returns null, nothing is injected, so VerifyManager keeps whatever
        // forms it already had.
        if (verifyForm != null) {
            VerifyManager.injectionCore(verifyForm);
        }
        // Runs even when no form was found, and it goes through the same delegate path as a
        // caller's setConfigCallback.
        setConfigCallback(new DefaultConfigCallback());
    }

    @Override
    public IVerifyFormHelper injectVerify(IVerifyBase... iVerifyBase) {
        // Forwards this helper and the varargs array to the delegate and returns whatever the
        // delegate returns, so chaining continues on that value.
        return  VerifyFormHelperDelegate.injectVerify(this, iVerifyBase);
    }

    @Override
    public boolean isGoogle() {
        return VerifyFormHelperDelegate.isGoogle(this);
    }

    @Override
    public boolean isLocked() {
        return VerifyFormHelperDelegate.isLocked(this);
    }

    @Override
    public IVerifyFormHelper setAvoidVerify(boolean needPassedDefault) {
        return  VerifyFormHelperDelegate.setAvoidVerify(this,needPassedDefault);
    }

    @Override
    public IVerifyFormHelper setAvoidVerifyTime(long time) {
        return  VerifyFormHelperDelegate.setAvoidVerifyTime(this,time);
    }

    @Override
    public IVerifyFormHelper setBusinessImp(IVerifyBusiness mIVerifyBusiness) {
        return  VerifyFormHelperDelegate.setBusinessImp(this,mIVerifyBusiness);
    }

    @Override
    public IVerifyFormHelper setConfigCallback(VerifyConfigCallback mConfigCallback) {
        return VerifyFormHelperDelegate.setConfigCallback(this,mConfigCallback);
    }

    @Override
    public IVerifyFormHelper setDefaultVerifyType(int defaultVerifyType) {
        return  VerifyFormHelperDelegate.setDefaultVerifyType(this,defaultVerifyType);
    }

    @Override
    public IVerifyFormHelper setGoogle(boolean isGoogle) {
        return  VerifyFormHelperDelegate.setGoogle(this,isGoogle);
    }

    @Override
    public IVerifyFormHelper setLockTime(long lockTime) {
        return  VerifyFormHelperDelegate.setLockTime(this,lockTime);
    }

    @Override
    public IVerifyFormHelper setMaxErrorTime(int balloonMaxErrorTimes) {
        return  VerifyFormHelperDelegate.setMaxErrorTime(this,balloonMaxErrorTimes);
    }

    @Override
    public IVerifyFormHelper setPostTime(int value) {
        return  VerifyFormHelperDelegate.setPostTime(this,value);
    }

    @Override
    public IVerifyFormHelper setTitle(CharSequence title) {
        return VerifyFormHelperDelegate.setTitle(this,title);
    }

    /**
     * Deprecated no-op: the module argument is ignored and the module field is not set; the form
     * comes from VerifyFormFactory in init instead.
     */
    @Deprecated
    @Override
    public IVerifyFormHelper setVerifyFrom(BBModule<IVerifyForm> module) {
        return this;
    }

    @Override
    public IVerifyFormHelper setVerifyType(int builderType) {
        return VerifyFormHelperDelegate.setVerifyType(this,builderType);
    }

    @Override
    public IVerifyFormHelper setVertical(boolean isVertical) {
        return  VerifyFormHelperDelegate.setVertical(this,isVertical);
    }

    @Override
    public IVerifyFormHelper setVoiceId(int voiceId) {
        return  VerifyFormHelperDelegate.setVoiceId(this,voiceId);
    }

    @Override
    public IVerifyFormHelper showForget(boolean isShow) {
        return  VerifyFormHelperDelegate.showForget(this,isShow);
    }

    /**
     * The two-argument overload goes to the delegate's matching overload; setVerifyType(int) above
     * uses the one-argument path.
     */
    @Override
    public IVerifyFormHelper setVerifyType(int builderType, String jsonConfig) {
        return  VerifyFormHelperDelegate.setVerifyType(this,builderType, jsonConfig);
    }

}
