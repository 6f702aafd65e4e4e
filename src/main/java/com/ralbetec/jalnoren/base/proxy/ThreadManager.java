/*
 * Static facade for scheduling work. Each call goes to the ThreadModule registered as
 * "SDK_ThreadManager", or to the ThreadManagerImpl singleton when none is registered. Every method
 * returns the TaskDisposable produced by whichever implementation is chosen.
 */
package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.jalnoren.base.BaseModuleFacade;
import com.ralbetec.jalnoren.base.modules.ThreadModule;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;
import com.ralbetec.jalnoren.base.thread.impl.ThreadManagerImpl;

import java.util.concurrent.TimeUnit;

public class ThreadManager {
    /**
     * The lookup repeats on every call, and a missing module falls back to the built-in
     * implementation, so the return value is never the null from the lookup.
     */
    static ThreadModule getThreadImpl() {
        ThreadModule module = BaseModuleFacade.getModule("SDK_ThreadManager", ThreadModule.class);
        if (null == module) {
            return ThreadManagerImpl.getInstance();
        }
        return module;
    }

    public static TaskDisposable run(Runnable runnable) {
        return getThreadImpl().run(runnable);
    }

    public static TaskDisposable runComputation(Runnable runnable) {
        return getThreadImpl().runComputation(runnable);
    }

    public static TaskDisposable runIO(Runnable runnable) {
        return getThreadImpl().runIO(runnable);
    }

    /**
     * The delay amount and its unit are passed through unchanged to the chosen implementation.
     */
    public static TaskDisposable delay(Runnable runnable, long period, TimeUnit unit) {
        return getThreadImpl().delay(runnable, period, unit);
    }

    public static TaskDisposable delayIO(Runnable runnable, long period, TimeUnit unit) {
        return getThreadImpl().delayIO(runnable, period, unit);
    }

    public static TaskDisposable delayComputation(Runnable runnable, long period, TimeUnit unit) {
        return getThreadImpl().delayComputation(runnable, period, unit);
    }

    /**
     * The two-argument overloads read the delay in milliseconds; for example, delay(r, 500) is the
     * same as delay(r, 500, TimeUnit.MILLISECONDS).
     */
    public static TaskDisposable delay(Runnable runnable, long delayFrom) {
        return getThreadImpl().delay(runnable, delayFrom, TimeUnit.MILLISECONDS);
    }

    public static TaskDisposable delayComputation(Runnable runnable, long delayFrom) {
        return getThreadImpl().delayComputation(runnable, delayFrom, TimeUnit.MILLISECONDS);
    }

    public static TaskDisposable delayIO(Runnable runnable, long delayFrom) {
        return getThreadImpl().delayIO(runnable, delayFrom, TimeUnit.MILLISECONDS);
    }
}
