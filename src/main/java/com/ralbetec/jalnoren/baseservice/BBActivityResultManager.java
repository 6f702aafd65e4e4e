package com.ralbetec.jalnoren.baseservice;

import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The modules that take part in this callback.
 */
public class BBActivityResultManager {
    private static final BBActivityResultManager INSTANCE = new BBActivityResultManager();
    private final List<IBBActivityResult> listeners = new CopyOnWriteArrayList<>();

    public static BBActivityResultManager getInstance() {
        return INSTANCE;
    }

    public void addListener(IBBActivityResult listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
