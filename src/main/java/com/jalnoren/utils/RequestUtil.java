/*
 * Sends the game's ad hoc requests through Retrofit: each call builds RequestApi from
 * NetworkManager, evens out headers and parameters, and subscribes the observer on the IO
 * scheduler. The whole Retrofit Response is passed on, so the observer reads status and body
 * itself, error codes included.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jalnoren.utils.network.PlatformRequestObserver;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.network.NetworkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The game's own HTTP requests, sent through the app's client; the raw answer goes to the
 * observer. Headers come as a JSON object text.
 */
public class RequestUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    interface RequestApi {
        @GET
        Observable<Response<ResponseBody>> get(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers);

        @POST
        Observable<Response<ResponseBody>> post(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

        @Multipart
        @POST
        Observable<Response<ResponseBody>> upload(@Url String url, @HeaderMap Map<String, String> headers, @Part List<MultipartBody.Part> parts);
    }

    public static void getRequest(String url, Map<String, String> params, String headersJson, PlatformRequestObserver observer) {
        // A null params map becomes empty, since Retrofit's QueryMap rejects null.
        send(api().get(url, params == null ? Collections.emptyMap() : params, headers(headersJson)), observer);
    }

    public static void postRequest(String url, String headersJson, String postJson, PlatformRequestObserver observer) {
        // A null body becomes an empty JSON-typed body instead of failing.
        send(api().post(url, headers(headersJson), RequestBody.create(JSON, postJson == null ? "" : postJson)), observer);
    }

    /**
     * Each entry of post is a form field; a File value is sent as a file part of mediaType.
     */
    public static void uploadFile(String url, String headerJson, JSONObject post, String mediaType, PlatformRequestObserver observer) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (Iterator<String> keys = post.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = post.opt(key);
            // Only a File object counts as a file. For example, {"name":"a","img":File} sends a
            // text field name=a and a file part img under the file's name. Any other value, nested
            // JSON included, is sent as its string form.
            if (value instanceof File) {
                File file = (File) value;
                parts.add(MultipartBody.Part.createFormData(key, file.getName(), RequestBody.create(MediaType.parse(mediaType), file)));
            } else {
                parts.add(MultipartBody.Part.createFormData(key, String.valueOf(value)));
            }
        }
        send(api().upload(url, headers(headerJson), parts), observer);
    }

    private static RequestApi api() {
        return NetworkManager.create(RequestApi.class);
    }

    private static Map<String, String> headers(String json) {
        // Null or empty text gives no headers. Otherwise the text must parse as a flat string map,
        // and a parse that yields null also falls back to an empty map.
        Map<String, String> headers = TextUtils.isEmpty(json) ? null : JsonUtil.fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
        return headers == null ? Collections.emptyMap() : headers;
    }

    private static void send(Observable<Response<ResponseBody>> call, PlatformRequestObserver observer) {
        // With no observeOn, the observer's callbacks also run on the IO thread.
        call.subscribeOn(Schedulers.io()).subscribe(observer);
    }
}
