/*
 * Stand-in for the game engine (the Unity player that hosts the game): registered as "SDK_Unity"
 * and "SDK_Engine". It calls the app's routes as the game does (platform 1) and keeps the calls
 * the app makes back into the game, in order, so a run or a test can read them.
 */
package com.ralbetec.jalnoren.unity;

import com.ralbetec.android.base.IModule;
import com.ralbetec.jalnoren.base.route.BBRoute;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BBUnityModule implements IModule<BBUnityModule> {
    public static final int PLATFORM_ENGINE = 1;
    private static final BBUnityModule INSTANCE = new BBUnityModule();
    private final List<String> messages = new CopyOnWriteArrayList<>();

    public static BBUnityModule getInstance() {
        return INSTANCE;
    }

    /**
     * A route call of the game, e.g. "jalnoren://account/openGoodsPage?{...}"; returns the answer
     * the game receives.
     */
    public String callRoute(String url) {
        return String.valueOf(BBRoute.openProtocol(PLATFORM_ENGINE, url));
    }

    /**
     * A call of the app into the game: a method of the game with its argument.
     */
    public void sendMessage(String method, String data) {
        messages.add(method + ":" + data);
    }

    public List<String> getMessages() {
        return messages;
    }

    /**
     * The game was asked to show its exit dialog.
     */
    public void exitGame() {
        sendMessage("showExitGameDialog", "");
    }

    @Override
    public String getModuleName() {
        return "SDK_Unity";
    }

    @Override
    public int getModuleVersion() {
        return 1;
    }

    @Override
    public String desc() {
        return "game engine stand-in";
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public void release() {
    }

    @Override
    public Object getIModuleImpl() {
        return this;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean isNecessary() {
        return true;
    }

    @Override
    public String getHostChannel() {
        return "";
    }

    @Override
    public void setHostChannel(String hostChannel) {
    }
}
