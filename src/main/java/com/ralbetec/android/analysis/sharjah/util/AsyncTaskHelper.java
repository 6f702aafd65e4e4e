package com.ralbetec.android.analysis.sharjah.util;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;

/**
 * Runs a task's work on an I/O thread and hands its result to onSuccess on the main thread.
 */
public class AsyncTaskHelper {
    public interface BackgroundTask<T> {
        T doInBackground() throws Throwable;

        void onSuccess(T result);
    }

    /**
     * A failure of the work is thrown on the worker (the scheduler reports it).
     */
    public static <T> void execute(BackgroundTask<T> task) {
        run(task, false);
    }

    /**
     * A failure of the work is printed and goes no further.
     */
    public static <T> void executeSafely(BackgroundTask<T> task) {
        run(task, true);
    }

    private static <T> void run(BackgroundTask<T> task, boolean safely) {
        ThreadManager.runIO(() -> {
            T result;
            try {
                result = task.doInBackground();
            } catch (Throwable e) {
                if (!safely) {
                    throw new IllegalStateException(e);
                }
                e.printStackTrace();
                return;
            }
            ThreadManager.run(() -> task.onSuccess(result));
        });
    }
}
