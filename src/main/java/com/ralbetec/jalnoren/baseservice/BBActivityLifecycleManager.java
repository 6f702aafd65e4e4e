/*
 * Holds one shared list of activity-lifecycle listeners, each added once through the inherited
 * addListener.
 */
package com.ralbetec.jalnoren.baseservice;

import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityLifecycle;

/**
 * The modules that take part in this callback.
 */
public class BBActivityLifecycleManager extends ModuleCallbackManager<IBBActivityLifecycle> {
    /**
     * Created when the class loads; getInstance returns this one.
     */
    private static final BBActivityLifecycleManager INSTANCE = new BBActivityLifecycleManager();

    public static BBActivityLifecycleManager getInstance() {
        return INSTANCE;
    }
}
