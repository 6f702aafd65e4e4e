package com.jalnoren.utils;

import com.ralbetec.jalnoren.unity.BBUnityModule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls from the app into the game's script side.
 */
public class JsCallbackHelper {

    /**
     * The event with one named value, e.g. ("CAMERA_CALLBACK_PAY_SUCCEED", "RESULT", json) sends
     * {"RESULT": json} to the game's CAMERA_CALLBACK_PAY_SUCCEED.
     */
    public static void sendEvent(String event, String key, String value) {
        try {
            BBUnityModule.getInstance().sendMessage(event, new JSONObject().put(key, value).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An event without data.
     */
    public static void sendSignal(String event) {
        BBUnityModule.getInstance().sendMessage(event, "");
    }
}
