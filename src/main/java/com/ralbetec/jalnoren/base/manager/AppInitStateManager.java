package com.ralbetec.jalnoren.base.manager;

/**
 * Whether the app is still starting: reset once the SDKs are initialised.
 */
public class AppInitStateManager {
    private static final AppInitStateManager INSTANCE = new AppInitStateManager();
    private volatile boolean initializing = true;

    public static AppInitStateManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        initializing = false;
    }
}
