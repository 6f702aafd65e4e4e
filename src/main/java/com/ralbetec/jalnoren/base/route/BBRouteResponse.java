/*
 * Holds the outcome of one route call, fixed at construction, and builds its JSON text only when
 * toString is called.
 */
package com.ralbetec.jalnoren.base.route;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of a route call, given to the engine as JSON: {"code":..,"msg":..,"data":..}.
 */
public class BBRouteResponse {
    /**
     * Zero is the only success value; the code is written out as given, so any other int also
     * passes through unchecked.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED = 1;
    public static final int CODE_PARAM_ERROR = 2;
    public static final int CODE_FORMAT_ERROR = 3;
    public static final int CODE_NOT_FOUND = 4;

    private final int code;
    private final String msg;
    private final Object data;

    public BBRouteResponse(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        // A JSONException is only logged, and the text then holds whichever keys were put before
        // it.
        try {
            json.put("code", code);
            json.put("msg", msg == null ? "" : msg);
            // A null becomes an empty string, because putting null would drop the key and the
            // engine would not see it.
            json.put("data", data == null ? "" : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
