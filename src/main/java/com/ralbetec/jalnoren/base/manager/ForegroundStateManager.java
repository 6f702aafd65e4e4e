/*
 * Keeps the last app-level and process-level foreground flags. On each checkAppBackground call it
 * compares them with fresh values from AppForegroundHelper and notifies listeners only for the
 * flag that changed. The method is synchronized, so two concurrent callers cannot both announce
 * the same change.
 */
package com.ralbetec.jalnoren.base.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the listeners when the app or this process moves between foreground and background.
 */
public class ForegroundStateManager {
    public static final String TAG = "ForegroundState";
    private static final ForegroundStateManager INSTANCE = new ForegroundStateManager();
    private final List<ForegroundStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Null until the first check, which therefore always tells listeners the initial state.
     */
    private Boolean appForeground;
    private Boolean processForeground;

    public static ForegroundStateManager getInstance() {
        return INSTANCE;
    }

    public void addListener(ForegroundStateListener listener) {
        // Null and already-present listeners are ignored, so each listener is called once per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Reads the current state from AppForegroundHelper and tells the listeners what changed since
     * the last check.
     */
    public synchronized void checkAppBackground() {
        boolean app = AppForegroundHelper.getInstance().isAppOnForeground();
        boolean process = AppForegroundHelper.getInstance().isCurrentProcessForeground();
        // The null test must come first, because appForeground != app unboxes the stored Boolean
        // and would throw on null.
        if (appForeground == null || appForeground != app) {
            appForeground = app;
            for (ForegroundStateListener listener : listeners) {
                listener.onAppForegroundStateChange(app);
            }
        }
        if (processForeground == null || processForeground != process) {
            processForeground = process;
            for (ForegroundStateListener listener : listeners) {
                listener.onProcessForegroundStateChange(process);
            }
        }
    }

    public interface ForegroundStateListener {
        void onAppForegroundStateChange(boolean isForeground);

        void onProcessForegroundStateChange(boolean isForeground);
    }
}
