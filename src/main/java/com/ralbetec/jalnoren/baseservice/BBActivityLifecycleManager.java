package com.ralbetec.jalnoren.baseservice;

import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityLifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The modules that take part in this callback.
 */
public class BBActivityLifecycleManager {
    private static final BBActivityLifecycleManager INSTANCE = new BBActivityLifecycleManager();
    private final List<IBBActivityLifecycle> listeners = new CopyOnWriteArrayList<>();

    public static BBActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void addListener(IBBActivityLifecycle listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
