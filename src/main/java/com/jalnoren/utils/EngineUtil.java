package com.jalnoren.utils;

import com.ralbetec.jalnoren.unity.BBUnityModule;

/**
 * Calls a method of the game engine with its argument.
 */
public class EngineUtil {
    /**
     * The target is not used: the call goes to the engine's default object.
     */
    public static void callMethod(Object target, String method, String json) {
        BBUnityModule.getInstance().sendMessage(method, json);
    }

    /**
     * The engine's method gets the key the game gave the call and the result, as "key:result".
     */
    public static void callMethodWithKey(String method, String key, String result) {
        BBUnityModule.getInstance().sendMessage(method, key + ":" + result);
    }
}
