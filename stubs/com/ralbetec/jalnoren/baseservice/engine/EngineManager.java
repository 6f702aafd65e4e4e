/*
 * Stand-in for the engine side of the host (not rebuilt): hands the exit request to the game
 * engine stand-in.
 */
package com.ralbetec.jalnoren.baseservice.engine;

import com.ralbetec.jalnoren.unity.BBUnityModule;

public class EngineManager {
    public static void onGameExit() {
        BBUnityModule.getInstance().exitGame();
    }
}
