package com.ralbetec.jalnoren.base.route;

import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The route table between the game engine and the app: actions registered per module, called by
 * a protocol URL "scheme://module/action?{json params}" or by module and action.
 */
public class BBRoute {
    /**
     * The tag that types a call's log line as a route in the debug system.
     */
    private static final String LOG_TAG = "route";
    /**
     * The platform of a call made by the app itself.
     */
    public static final int PLATFORM_APP = 4;
    private static final Map<String, BBRouteFunction> actions = new ConcurrentHashMap<>();

    public static void addAction(String module, String action, BBRouteFunction function) {
        actions.put(module + "/" + action, function);
    }

    /**
     * The app runs in one process, so a cross-process action is kept like any other.
     */
    public static void addIPCAction(String module, String action, BBRouteFunction function) {
        addAction(module, action, function);
    }

    public static BBRouteResponse openProtocol(String url) {
        return openProtocol(PLATFORM_APP, url);
    }

    public static BBRouteResponse openProtocol(int platform, String url) {
        if (TextUtils.isEmpty(url)) {
            return getRequestFormatError();
        }
        int query = url.indexOf('?');
        Uri uri = Uri.parse(query < 0 ? url : url.substring(0, query));
        String path = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/", "");
        if (TextUtils.isEmpty(uri.getHost()) || TextUtils.isEmpty(path)) {
            return getRequestFormatError();
        }
        BBRouteResponse response = request(platform, uri.getHost(), path, query < 0 ? null : url.substring(query + 1));
        LogUtil.d(LOG_TAG, "访问协议:" + url + "\n返回结果:" + response);
        return response;
    }

    /**
     * Calls the action with its parameters, a JSON object text (empty for none).
     */
    public static BBRouteResponse request(int platform, String module, String action, String params) {
        BBRouteFunction function = actions.get(module + "/" + action);
        if (function == null) {
            return new BBRouteResponse(BBRouteResponse.CODE_NOT_FOUND, "no route " + module + "/" + action, null);
        }
        JSONObject json;
        try {
            json = TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params);
        } catch (Exception e) {
            return getRequestFormatError();
        }
        return function.apply(new BBRouteRequest(json, platform));
    }

    public static BBRouteResponse getRequestSuccess() {
        return getRequestSuccess(null);
    }

    public static BBRouteResponse getRequestSuccess(Object data) {
        return new BBRouteResponse(BBRouteResponse.CODE_SUCCESS, "success", data);
    }

    public static BBRouteResponse getJsonResult(String json) {
        return getRequestSuccess(json);
    }

    public static BBRouteResponse getRequestFailed(String msg) {
        return new BBRouteResponse(BBRouteResponse.CODE_FAILED, msg, null);
    }

    public static BBRouteResponse getRequestParamError(String msg) {
        return new BBRouteResponse(BBRouteResponse.CODE_PARAM_ERROR, msg, null);
    }

    public static BBRouteResponse getRequestFormatError() {
        return new BBRouteResponse(BBRouteResponse.CODE_FORMAT_ERROR, "format error", null);
    }
}
