package com.ralbetec.jalnoren.baseservice.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ralbetec.jalnoren.baseservice.module.BBAppModule;

/**
 * Runs the SDK init tasks in the order they come, on one init thread; a module's callbacks and
 * its init go to the main thread where the module asks for it.
 */
public class BBInitThreadManager {
    private static final BBInitThreadManager INSTANCE = new BBInitThreadManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler initHandler;

    public static BBInitThreadManager getInstance() {
        return INSTANCE;
    }

    private synchronized Handler initHandler() {
        if (initHandler == null) {
            HandlerThread thread = new HandlerThread("BBInitThread");
            thread.start();
            initHandler = new Handler(thread.getLooper());
        }
        return initHandler;
    }

    public void post(Runnable runnable) {
        initHandler().post(runnable);
    }

    public void safeInitSDK(Runnable runnable) {
        post(runnable);
    }

    /**
     * A main-thread init is still queued behind the earlier tasks: the init thread hands it on.
     */
    public void safeInitSDK(BBAppModule module, Runnable runnable) {
        if (module.forceInitSDKOnUIThread()) {
            post(() -> mainHandler.post(runnable));
        } else {
            post(runnable);
        }
    }

    public void safeCallback(BBAppModule module, Runnable runnable) {
        if (module.callbackOnUIThread()) {
            mainHandler.post(runnable);
        } else {
            post(runnable);
        }
    }
}
