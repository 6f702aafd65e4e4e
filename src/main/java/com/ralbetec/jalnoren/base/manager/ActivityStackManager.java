/*
 * A single shared instance, registered with the Application by init, copies lifecycle events into
 * a thread-safe list ordered oldest to newest. Creation and resume move an activity to the end, so
 * the last element is the most recently resumed, and destruction removes it. Start and stop events
 * go to AppForegroundHelper, keyed by process name and class name.
 */
package com.ralbetec.jalnoren.base.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ralbetec.jalnoren.base.BaseHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the stack of living activities and feeds the foreground tracking: an activity counts as
 * shown from onStart to onStop.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final List<Activity> activities = new CopyOnWriteArrayList<>();
    private boolean initialized;

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        // The flag is guarded by the synchronized method, so repeated init calls register the
        // callbacks once; a second registration would make every event handled twice.
        if (!initialized) {
            initialized = true;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public Activity getTopActivity() {
        int size = activities.size();
        return size == 0 ? null : activities.get(size - 1);
    }

    /**
     * The newest living activity whose class name (full or simple) is the given one.
     */
    public Activity getActivityByName(String activityName) {
        // Walks from the newest end, so when several instances of one class are alive, the most
        // recent match wins.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass().getName().equals(activityName) || activity.getClass().getSimpleName().equals(activityName)) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Removing first keeps an activity from appearing twice; the remove does nothing when the
        // activity is absent.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AppForegroundHelper.getInstance().trackActivity(BaseHelper.getProcessName(), activity.getClass().getName());
        // Runs after trackActivity so the check sees the newly started activity; onActivityStopped
        // triggers no check.
        ForegroundStateManager.getInstance().checkAppBackground();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AppForegroundHelper.getInstance().removeActivity(BaseHelper.getProcessName(), activity.getClass().getName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
