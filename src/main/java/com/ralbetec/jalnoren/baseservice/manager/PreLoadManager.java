/*
 * Keeps preload callbacks in a shared list, and each preLoad call runs them in the order they were
 * added.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the modules' preloads once the SDKs are initialised.
 */
public class PreLoadManager {
    private static final PreLoadManager INSTANCE = new PreLoadManager();
    /**
     * Copy-on-write, so a callback added during preLoad is not seen by that run, and a callback
     * added twice runs twice.
     */
    private final List<PreLoadCallback> callbacks = new CopyOnWriteArrayList<>();

    public static PreLoadManager getInstance() {
        return INSTANCE;
    }

    public void addPreLoadCallback(PreLoadCallback callback) {
        callbacks.add(callback);
    }

    public void preLoad() {
        for (PreLoadCallback callback : callbacks) {
            callback.preLoad();
        }
    }

    public interface PreLoadCallback {
        void preLoad();
    }
}
