package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;

/**
 * An app module that also hears the home page's lifecycle; subclasses override the hooks they need.
 */
public abstract class BaseAppModule<T> extends BBAppModule<T> implements IBBHomePageLifecycle {

    public BaseAppModule(Context context) {
        super(context);
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onHomePageResume(Activity activity) {
    }

    @Override
    public void onHomePagePause(Activity activity) {
    }

    @Override
    public void onHomePageDestroy(Activity activity) {
    }
}
