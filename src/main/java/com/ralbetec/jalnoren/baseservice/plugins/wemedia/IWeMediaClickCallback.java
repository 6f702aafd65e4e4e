package com.ralbetec.jalnoren.baseservice.plugins.wemedia;

import java.util.Map;

/**
 * The host's part of a self-promotion click: told each state, it goes on (next) or stops (cancel).
 */
public interface IWeMediaClickCallback {
    void actionState(int state, Map<String, String> data, Runnable next, Runnable cancel);

    boolean filterCallback();
}
