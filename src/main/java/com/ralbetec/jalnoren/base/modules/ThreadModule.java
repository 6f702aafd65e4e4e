package com.ralbetec.jalnoren.base.modules;

import com.ralbetec.jalnoren.base.thread.TaskDisposable;

import java.util.concurrent.TimeUnit;

/**
 * Runs tasks: run on the main thread, runIO on the IO pool, runComputation on the computation pool.
 */
public interface ThreadModule {
    TaskDisposable run(Runnable runnable);

    TaskDisposable runComputation(Runnable runnable);

    TaskDisposable runIO(Runnable runnable);

    TaskDisposable delay(Runnable runnable, long period, TimeUnit unit);

    TaskDisposable delayIO(Runnable runnable, long period, TimeUnit unit);

    TaskDisposable delayComputation(Runnable runnable, long period, TimeUnit unit);
}
