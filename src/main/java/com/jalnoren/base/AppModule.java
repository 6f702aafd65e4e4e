package com.jalnoren.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;

/**
 * Base of the app's plugin modules (loaded by AppModuleManager from the manifest's plugin_*
 * entries through their (Context) constructor); also told of the home page's lifecycle.
 */
public abstract class AppModule<T> extends BBAppModule<T> implements IBBHomePageLifecycle {

    public AppModule(Context context) {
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
