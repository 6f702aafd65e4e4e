/*
 * Sends a self-promotion progress JSON string, unchanged, as the body of a POST to
 * WeMedia/PostInfo. A Retrofit service for it is made through NetworkManager on every call. The
 * request starts on the RxJava io scheduler, and the method returns without waiting for it, so
 * callers get no result. A failure is only logged, together with the JSON that was sent.
 */
package com.jalnoren.managers;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.network.NetworkManager;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sends the progress of self-promotion clicks (WeMediaCallbackInfo JSON) to the server.
 */
public class WeMediaInfoManager {
    private static final String TAG = "WeMediaInfoManager";
    private static final WeMediaInfoManager INSTANCE = new WeMediaInfoManager();

    /**
     * The body parameter is already a RequestBody, so Retrofit sends it as given.
     */
    interface Api {
        @POST("WeMedia/PostInfo")
        Observable<Response<BBResponse<Object>>> postInfo(@Body RequestBody info);
    }

    public static WeMediaInfoManager getInstance() {
        return INSTANCE;
    }

    public void postWeMediaInfo(String json) {
        NetworkManager.create(Api.class)
                .postInfo(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json))
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<BBResponse<Object>>() {
                    // Only the failure path is overridden; a success is left to
                    // BBResponseObserver's default handling.
                    @Override
                    public void onFail(Throwable error) {
                        LogUtil.e(TAG, "postWeMediaInfo " + json + " failed: " + error.getMessage());
                    }
                });
    }
}
