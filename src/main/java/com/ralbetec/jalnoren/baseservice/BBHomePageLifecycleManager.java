package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.os.Bundle;

import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The modules that take part in this callback.
 */
public class BBHomePageLifecycleManager {
    private static final BBHomePageLifecycleManager INSTANCE = new BBHomePageLifecycleManager();
    private final List<IBBHomePageLifecycle> listeners = new CopyOnWriteArrayList<>();

    public static BBHomePageLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void addListener(IBBHomePageLifecycle listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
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
