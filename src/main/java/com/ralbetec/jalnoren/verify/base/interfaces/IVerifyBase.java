package com.ralbetec.jalnoren.verify.base.interfaces;

import android.app.Activity;
import android.app.Dialog;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;

/**
 * One verify type of a library: the screen it starts and the dialog it shows.
 */
public interface IVerifyBase {
    int getVerifyType();

    boolean isSupport();

    Class<? extends Activity> getTargetAct();

    Dialog getTargetDialog(Activity activity, IVerify.Builder builder);
}
