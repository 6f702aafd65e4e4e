/*
 * Routes the "base" actions that let a caller run HTTP GET, POST and file uploads through
 * RequestUtil and read prepared purchase data. Each request handler validates the url and reads
 * headers, parameters and callback settings. It maps the caller's platform number to the value
 * reported back and picks one of two PlatformRequestObserver setups before starting the request.
 * The handler answers success as soon as the request is started, and the outcome reaches the
 * caller only through that observer.
 */
package com.jalnoren.route.routetable;

import android.os.Environment;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.managers.PurchaseDataManager;
import com.jalnoren.utils.RequestUtil;
import com.jalnoren.utils.network.PlatformRequestObserver;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.utils.PermissionUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础的路由表，包含初始化等方法
 */
public class BaseRouteTable {
    
    
    /**
     * 上传文件
     */
    public static BBRouteResponse handleUploadFile(BBRouteRequest request) {
    
    
        // Checks run in order: url, file path, existence, location under external storage, then
        // storage permission. The first check that fails returns a parameter error with its own
        // message.
        String url = request.getStringParam("url", "");
        if (TextUtils.isEmpty(url)) {
            return BBRoute.getRequestParamError("");
        }
        String filePath = request.getStringParam("file_path", "");
        if (TextUtils.isEmpty(filePath)) {
            return BBRoute.getRequestParamError("file_path为空");
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return BBRoute.getRequestParamError("文件不存在");
        }
        // Only files on the SD card storage, which the permission below covers, are uploaded.
        try {
            // Both paths are canonicalised, so .. segments and symbolic links resolve before the
            // comparison. The appended separator stops a sibling directory from matching the
            // prefix; for example, with root /storage/x, a file in /storage/xy is rejected.
            if (!file.getCanonicalPath().startsWith(Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator)) {
                return BBRoute.getRequestParamError("文件不在SD卡存储中");
            }
        } catch (IOException e) {
            // getCanonicalPath can throw on filesystem errors, and such a path is rejected rather
            // than uploaded.
            return BBRoute.getRequestParamError("文件路径无效");
        }
        
        if (!PermissionUtil.hasPermission(PermissionUtil.getPermission("WRITE_EXTERNAL_STORAGE"))) {
            return BBRoute.getRequestParamError("无SD卡存储权限");
        }
    
        String mediaType = request.getStringParam("media_type", "");
    
    
        String headerParam = request.getStringParam("header_params", "");
    
        String postParam = request.getStringParam("post_params", "");
        JSONObject postJson;
        try {
            // Malformed or empty post_params fall back to an empty object, so the upload still
            // goes ahead with only the file entry.
            postJson = new JSONObject(postParam);
        } catch (JSONException e) {
            e.printStackTrace();
            postJson = new JSONObject();
        }
        try {
            // The File object is stored under the key file, replacing any file entry the caller
            // sent.
            postJson.put("file", file);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String callbackMethodName = request.getStringParam("callback_method", "");
        String callbackSign = request.getStringParam("callback_key", "");
        String callbackName = request.getStringParam("callbackName", "");
    
    
        // Platform 1 is reported as 2 when the app uses its second channel and as 1 otherwise; any
        // other number passes through as text, so 3 stays 3.
        String platform = "" + request.getPlatform();
        if (request.getPlatform() == 1) {
            if (App.getInstance().useSecondChannel) {
                platform = "2";
            } else {
                platform = "1";
            }
        }
        // A non-empty callbackName selects the named callback, and callback_method and
        // callback_key are then ignored.
        RequestUtil.uploadFile(
                url,
                headerParam,
                postJson,
                mediaType,
                !TextUtils.isEmpty(callbackName) ? createNamedCallback(callbackName, platform) : createCallback(callbackMethodName, callbackSign, platform));
    
        return BBRoute.getRequestSuccess();
    }
    
    
    public static BBRouteResponse handlePreRequestData(BBRouteRequest request){
    	
    	// Returns the stored purchase data as the JSON result without starting any request.
    	return BBRoute.getJsonResult(PurchaseDataManager.getInstance().getPurchaseData());
    }
    
    
    public static BBRouteResponse handleGetRequest(BBRouteRequest request) {
        String url = request.getStringParam("url", "");
        if (TextUtils.isEmpty(url)) {
            return BBRoute.getRequestParamError("");
        }
    
        String getParam = request.getStringParam("get_params", "");
    
        String headParam = request.getStringParam("headers", "");
    
        String callbackMethodName = request.getStringParam("callback_method", "");
        String callbackSign = request.getStringParam("callback_key", "");
    
        Map<String, String> getParamMap = null;
        // get_params must be a JSON object of string values. When it is absent or fails to parse,
        // the map stays null and is passed on as null.
        if (!TextUtils.isEmpty(getParam)) {
            try {
                Type type = new TypeToken<Map<String, String>>() {}.getType();
                getParamMap = JsonUtil.fromJson(getParam, type);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        String callbackName = request.getStringParam("callbackName", "");
        
        // Same platform mapping as in handleUploadFile.
        String platform = "" + request.getPlatform();
        if (request.getPlatform() == 1) {
            if (App.getInstance().useSecondChannel) {
                platform = "2";
            } else {
                platform = "1";
            }
        }
        
        RequestUtil.getRequest(
                url,
                getParamMap,
                headParam,
                !TextUtils.isEmpty(callbackName) ? createNamedCallback(callbackName, platform) : createCallback(callbackMethodName, callbackSign, platform));
        
        return BBRoute.getRequestSuccess();
    }
    
    private static void addIpcAction(String actionName, BBRouteFunction action) {
        BBRoute.addIPCAction("base", actionName, action);
    }
    
    /**
     * getPreRequestData is registered as an IPC action and the three request actions as plain
     * actions, all in the base group.
     */
    public static void registerRoutes() {
    
        addIpcAction("getPreRequestData",BaseRouteTable::handlePreRequestData);
        addAction("getRequest", BaseRouteTable::handleGetRequest);
        addAction("postRequest", BaseRouteTable::handlePostRequest);
        addAction("uploadFile", BaseRouteTable::handleUploadFile);
        
    }
    
    private static void addAction(String actionName, BBRouteFunction action) {
        BBRoute.addAction("base", actionName, action);
    }
    
    
    @NotNull
    private static PlatformRequestObserver createCallback(String callbackMethodName, String callbackSign, String platform) {
        // Carries the method name, key and platform; the common callback name is not set here.
        PlatformRequestObserver callback = new PlatformRequestObserver();
        callback.setPlatform(platform);
        callback.setCallbackMethod(callbackMethodName);
        callback.setCallbackKey(callbackSign);
        return callback;
    }
    
    private static PlatformRequestObserver createNamedCallback(String commonCallback, String platform) {
        // Carries only the common callback name and the platform; the method and key are not set
        // here.
        PlatformRequestObserver callback = new PlatformRequestObserver();
        callback.setPlatform(platform);
        callback.setCommonCallback(commonCallback);
        return callback;
    }
    
    public static BBRouteResponse handlePostRequest(BBRouteRequest request) {
        String url = request.getStringParam("url", "");
        if (TextUtils.isEmpty(url)) {
            return BBRoute.getRequestParamError("");
        }
        String headParam = request.getStringParam("headers", "");
    
        // post_params is passed on as raw text, unlike the upload, which parses it into JSON.
        String postParam = request.getStringParam("post_params", "");
    
        String callbackMethodName = request.getStringParam("callback_method", "");
        String callbackSign = request.getStringParam("callback_key", "");
    
        String callbackName = request.getStringParam("callbackName", "");
        // Same platform mapping as in handleUploadFile.
        String platform = request.getPlatform() + "";
        if (request.getPlatform() == 1) {
            if (App.getInstance().useSecondChannel) {
                platform = "2";
            } else {
                platform = "1";
            }
        }
        // Same callback choice as the other request handlers: callbackName, when present, wins
        // over method and key.
        RequestUtil.postRequest(
                url,
                headParam,
                postParam,
                !TextUtils.isEmpty(callbackName) ? createNamedCallback(callbackName, platform) : createCallback(callbackMethodName, callbackSign, platform));
        return BBRoute.getRequestSuccess();
    }
}
