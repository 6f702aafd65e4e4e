package com.ralbetec.jalnoren.baseservice.manager;

import android.app.Activity;
import android.os.Bundle;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The steps of the app's start (e.g. "NineLogo", the logo wall before the game): each is marked
 * started and done, with the time it took in the log.
 */
public class StartProcessManager {
    private static final String TAG = "StartProcessManager";
    private static final StartProcessManager INSTANCE = new StartProcessManager();
    private final Map<String, Long> started = new ConcurrentHashMap<>();
    private final Map<String, Boolean> done = new ConcurrentHashMap<>();

    public static StartProcessManager getInstance() {
        return INSTANCE;
    }

    public void markStart(String step) {
        started.put(step, System.currentTimeMillis());
        done.remove(step);
    }

    /**
     * The step is over; the activity and extras are those it ended on.
     */
    public void markDone(String step, Activity activity, Bundle bundle) {
        Long start = started.remove(step);
        done.put(step, true);
        LogUtil.i(TAG, step + " done on " + (activity == null ? null : activity.getClass().getSimpleName())
                + (start == null ? "" : " after " + (System.currentTimeMillis() - start) + " ms"));
    }

    public boolean isDone(String step) {
        return done.containsKey(step);
    }
}
