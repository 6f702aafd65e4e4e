package com.ralbetec.jalnoren.baseservice;

import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityResult;

/**
 * The modules that take part in this callback.
 */
public class BBActivityResultManager extends ModuleCallbackManager<IBBActivityResult> {
    private static final BBActivityResultManager INSTANCE = new BBActivityResultManager();

    public static BBActivityResultManager getInstance() {
        return INSTANCE;
    }
}
