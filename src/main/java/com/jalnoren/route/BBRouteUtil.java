package com.jalnoren.route;

import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;

/**
 * Route calls made by the app itself, and the callback a route caller names for a late answer.
 */
public class BBRouteUtil {

    public static BBRouteResponse openProtocol(String url) {
        return BBRoute.openProtocol(url);
    }

    /**
     * How the late answer is delivered ("callbackType").
     */
    public static String getCallBackType(BBRouteRequest request) {
        return request.getStringParam("callbackType", "");
    }

    /**
     * The engine callback that gets the late answer ("callbackName").
     */
    public static String getCallBackName(BBRouteRequest request) {
        return request.getStringParam("callbackName", "");
    }
}
