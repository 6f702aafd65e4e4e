package com.ralbetec.jalnoren.base.thread;

/**
 * A scheduled task that can be cancelled.
 */
public interface TaskDisposable {
    void dispose();

    boolean isDisposed();
}
