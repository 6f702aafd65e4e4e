/*
 * Retrofit interface that posts VIP feedback as a raw request body. The nested factory builds it
 * from the account network manager. Returning Observable of Response gives callers the HTTP status
 * as well as the parsed list response.
 */
package com.jalnoren.plugin.shop.api;

import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.bbnetwork.BBListResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Describe: VipFeedbackApi
 */
public interface VipFeedbackApi {

    /**
     * 发送VIP反馈
     */
    @POST("V2/Feedback/vip_feedback_add")
    Observable<Response<BBListResponse<Object>>> postVipFeedback(@Body RequestBody requestBody);

    class VipApiFactory {
        public static VipFeedbackApi createApi() {
            return BBNetWorkHelper.getAccountNetWorkManager()
                    .create(VipFeedbackApi.class);
        }
    }
}
