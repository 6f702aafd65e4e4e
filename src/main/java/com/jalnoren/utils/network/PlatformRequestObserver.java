/*
 * Reads an HTTP response body into a string and either logs it (debug mode) or routes it to an
 * engine callback chosen by this observer's fields. Success and failure both end in
 * dispatchResult; a failure is first wrapped as a BBResponse with code "-1" and the exception
 * message and turned into JSON with Gson. The setters have to run before the response arrives,
 * because onSuccess and onFail read platform, callbackMethod, callbackKey and commonCallback at
 * that moment.
 */
package com.jalnoren.utils.network;

import android.text.TextUtils;

import com.jalnoren.managers.PurchaseDataManager;
import com.jalnoren.utils.EngineUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

import retrofit2.Response;

public class PlatformRequestObserver extends BBResponseObserver<ResponseBody> {

    private final static String TAG = "BBPlatformRequestObserver";
    private boolean debugMode;

    private String commonCallback;
    private String responseBody;

    private void dispatchResult(String result, String platform, String callbackMethod, String callbackKey) {

        // A non-empty commonCallback takes precedence, and the platform and method fields are then
        // ignored.
        if (!TextUtils.isEmpty(commonCallback)) {
            EngineCallbackManager.commonCallback(commonCallback, result);
            LogUtil.e(TAG, "Request Result = " + result);
            return;
        }
        if (TextUtils.isEmpty(platform) || TextUtils.isEmpty(callbackMethod)) {
            LogUtil.e(TAG, "Request Result error ");
            return;
        }
        LogUtil.e(TAG, "platform = " + platform);
        LogUtil.e(TAG, "callbackKey = " + callbackKey);
        LogUtil.e(TAG, "callbackMethod = " + callbackMethod);
        // For platform "2" the result must be JSON object text; with key "data" and result {"a":1}
        // the method receives {"data":{"a":1}}. A null or non-object result throws, and onFail
        // sends an error body back through this same method.
        if (TextUtils.equals(platform, "2")) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(callbackKey, new JSONObject(result));
                EngineUtil.callMethod(null, callbackMethod, jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                PlatformRequestObserver.this.onFail(null, e);
            }

        } else if (TextUtils.equals(platform, "1")) {

            // Platform "1" passes the raw string; without a key nothing is called, and any other
            // platform value only logs.
            if (!TextUtils.isEmpty(callbackKey)) {
                EngineUtil.callMethodWithKey(callbackMethod, callbackKey, result);
            }
        }
        LogUtil.e(TAG, "Request Result = " + result);
    }


    public static String readBody(ResponseBody responseBody) {
        if (responseBody == null) {
            return null;
        }
        long contentLength = responseBody.contentLength();
        // Only a known length of 0 returns null; an unknown length of -1 still reads the stream.
        if (contentLength == 0) {
            return null;
        }
        BufferedSource source = responseBody.source();
        try {
            // If buffering fails, the exception is printed and whatever was already buffered is
            // read.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();
        Charset charset = StandardCharsets.UTF_8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            Charset _charset = contentType.charset();
            if (_charset != null) {
                charset = _charset;
            }
        }
        // Reading from a clone leaves the source buffer intact, so the body can still be read
        // afterwards.
        String result = buffer.clone().readString(charset);
        return result;
    }

    private String platform;
    private String callbackMethod;
    private String callbackKey;


    public String getCallbackMethod() {
        // Returns "" instead of null; the other getters do the same.
        return callbackMethod == null ? "" : callbackMethod;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setCallbackKey(String callbackKey) {
        this.callbackKey = callbackKey;
    }

    public void setCallbackMethod(String callbackMethod) {
        this.callbackMethod = callbackMethod;
    }

    public String getPlatform() {
        return platform == null ? "" : platform;
    }

    public void setCommonCallback(String commonCallback) {
        this.commonCallback = commonCallback;
    }

    @Override
    public void onSuccess(@NonNull ResponseBody responseBody) {
        super.onSuccess(responseBody);
        if (debugMode) {
            // In debug mode the body is only logged and stored for getResponseBody; no callback is
            // dispatched.
            this.responseBody = readBody(responseBody);
            PurchaseDataManager.getInstance().appendLog("请求成功：" + this.responseBody);
        } else {
            String bodyData = readBody(responseBody);
            dispatchResult(bodyData, platform, callbackMethod, callbackKey);
        }
    }

    public String getResponseBody() {
        return this.responseBody;
    }

    @Override
    public void onFail(@Nullable Response<ResponseBody> response, @NonNull Throwable e) {
        super.onFail(response, e);
        BBResponse<String> bbResponse = new BBResponse<>();
        bbResponse.setCode("-1");
        bbResponse.setMessage(e.getMessage());
        // Debug mode logs the failure JSON and dispatches nothing.
        if (debugMode) {
            PurchaseDataManager.getInstance().appendLog("请求失败：" + new Gson().toJson(bbResponse));
        } else {
            dispatchResult(new Gson().toJson(bbResponse), platform, callbackMethod, callbackKey);
        }
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCallbackKey() {
        return callbackKey == null ? "" : callbackKey;
    }
}
