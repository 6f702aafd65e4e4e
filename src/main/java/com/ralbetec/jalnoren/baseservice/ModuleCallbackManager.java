package com.ralbetec.jalnoren.baseservice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The modules that take part in one callback, each once.
 */
class ModuleCallbackManager<T> {
    protected final List<T> listeners = new CopyOnWriteArrayList<>();

    public void addListener(T listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
