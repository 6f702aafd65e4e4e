package com.ralbetec.jalnoren.base.manager;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's current states (e.g. "appState": the page the user is in); an error reported is
 * logged with them.
 */
public class StateManager {
    private static final StateManager INSTANCE = new StateManager();
    private final Map<String, String> states = new ConcurrentHashMap<>();

    public static StateManager getInstance() {
        return INSTANCE;
    }

    public void setState(String key, String value) {
        if (key != null && value != null) {
            states.put(key, value);
        }
    }

    public void reportException(Throwable throwable) {
        LogUtil.e("StateManager", states, throwable);
    }
}
