/*
 * Stand-in for the web-game engine module (not rebuilt): enabled, and opening a game hands its
 * config to the game engine stand-in.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.baseservice.bean.WebGameConfigBean;
import com.ralbetec.jalnoren.unity.BBUnityModule;

public class BizWebGame {
    private static final BizWebGame INSTANCE = new BizWebGame();

    public static BizWebGame getInstance() {
        return INSTANCE;
    }

    public boolean isModuleEnable() {
        return true;
    }

    public void openGame(WebGameConfigBean config) {
        BBUnityModule.getInstance().sendMessage("openH5Game", new Gson().toJson(config));
    }

    public boolean isSupportWebGl() {
        return true;
    }
}
