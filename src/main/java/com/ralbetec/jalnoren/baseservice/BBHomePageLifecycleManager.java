package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.os.Bundle;

import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;

/**
 * The modules that take part in this callback.
 */
public class BBHomePageLifecycleManager extends ModuleCallbackManager<IBBHomePageLifecycle> {
    private static final BBHomePageLifecycleManager INSTANCE = new BBHomePageLifecycleManager();

    public static BBHomePageLifecycleManager getInstance() {
        return INSTANCE;
    }

    /**
     * The home page (the launcher) was created: each module lays its part over it.
     */
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        for (IBBHomePageLifecycle listener : listeners) {
            listener.onHomePageCreate(activity, savedInstanceState);
        }
    }

    public void onHomePageResume(Activity activity) {
        for (IBBHomePageLifecycle listener : listeners) {
            listener.onHomePageResume(activity);
        }
    }
}
