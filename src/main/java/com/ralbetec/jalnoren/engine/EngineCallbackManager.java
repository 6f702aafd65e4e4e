package com.ralbetec.jalnoren.engine;

import com.ralbetec.jalnoren.unity.BBUnityModule;

/**
 * Calls into the game engine by a callback name the game registered.
 */
public class EngineCallbackManager {
    public static void commonCallback(String callbackName, String result) {
        BBUnityModule.getInstance().sendMessage(callbackName, result);
    }
}
