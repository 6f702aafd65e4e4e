package com.ralbetec.android.analysis.sharjah.util;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * run() must call latch.countDown(), or runAndWait() blocks forever.
 */
public abstract class BlockingTask implements Runnable {
    protected CountDownLatch latch = null;

    public void runAndWait() {
        latch = new CountDownLatch(1);
        ExecutorService executor = Executors.newFixedThreadPool(1);
        executor.execute(this);
        // let the worker thread end once the task is done
        executor.shutdown();

        try {
            // An interrupt ends the wait early, and the interrupt flag is restored.
            latch.await();
        } catch (InterruptedException e) {
            // if interrupted, leave
            Thread.currentThread().interrupt();
            return;
        }
        latch = null;
    }

}
