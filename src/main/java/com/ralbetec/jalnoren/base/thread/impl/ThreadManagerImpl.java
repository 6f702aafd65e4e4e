/*
 * Schedules runnables on the Android main thread or on RxJava's IO or computation pool, with an
 * optional delay. Each run method is the zero-delay form of the matching delay method, and every
 * path ends in schedule. schedule wraps the RxJava Disposable in a TaskDisposable, so callers
 * cancel through that interface alone. One shared instance is handed out by getInstance.
 */
package com.ralbetec.jalnoren.base.thread.impl;

import com.ralbetec.jalnoren.base.modules.ThreadModule;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The default thread module: the main thread, and RxJava's IO and computation pools.
 */
public class ThreadManagerImpl implements ThreadModule {
    private static final ThreadManagerImpl INSTANCE = new ThreadManagerImpl();

    public static ThreadModule getInstance() {
        return INSTANCE;
    }

    /**
     * scheduleDirect queues the runnable at once, and the wrapper only forwards dispose and
     * isDisposed. Disposing before the delay ends keeps the runnable from running.
     */
    private static TaskDisposable schedule(Scheduler scheduler, Runnable runnable, long delay, TimeUnit unit) {
        final Disposable disposable = scheduler.scheduleDirect(runnable, delay, unit);
        return new TaskDisposable() {
            @Override
            public void dispose() {
                disposable.dispose();
            }

            @Override
            public boolean isDisposed() {
                return disposable.isDisposed();
            }
        };
    }

    @Override
    public TaskDisposable run(Runnable runnable) {
        // A zero delay still posts to the main thread's queue, so the runnable runs later even
        // when this is called from the main thread.
        return delay(runnable, 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public TaskDisposable runComputation(Runnable runnable) {
        return delayComputation(runnable, 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public TaskDisposable runIO(Runnable runnable) {
        return delayIO(runnable, 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public TaskDisposable delay(Runnable runnable, long period, TimeUnit unit) {
        // period is a one-shot delay, not a repeat interval.
        return schedule(AndroidSchedulers.mainThread(), runnable, period, unit);
    }

    @Override
    public TaskDisposable delayIO(Runnable runnable, long period, TimeUnit unit) {
        return schedule(Schedulers.io(), runnable, period, unit);
    }

    @Override
    public TaskDisposable delayComputation(Runnable runnable, long period, TimeUnit unit) {
        return schedule(Schedulers.computation(), runnable, period, unit);
    }
}
