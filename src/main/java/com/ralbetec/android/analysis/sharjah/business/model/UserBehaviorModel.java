/*
 * Uploads a batch of UserBehaviorEntry records in one POST to the event-data endpoint. The
 * constructor sets up its Retrofit proxy the same way PushClickModel does, using the module's
 * OkHttp builder when one is present. uploadUserBehavior picks the host from the configuration's
 * abroad flag and builds the URL from its own constants rather than from the inherited baseUrl.
 */
package com.ralbetec.android.analysis.sharjah.business.model;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.SharjahConstants;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.NetworkManager;
import com.ralbetec.jalnoren.network.RetrofitClient;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class UserBehaviorModel extends BaseModel {

    private UserBehaviorApi userBehaviorApi;

    public static final String globalEventBaseUrl = "https://global-event.analytics.example/";
    public static final String eventBaseUrl = "https://event.analytics.example/";
    public static final String eventDataPath = "ActionData/EventData";

    public UserBehaviorModel() {
        RetrofitClient retrofit = NetworkManager.getRetrofitClient();
        OkHttpClient.Builder builder = null;
        if (BBSharjahAnalysis.getBuilder() != null) {
            builder = BBSharjahAnalysis.getBuilder();
        }
        userBehaviorApi = retrofit.create(UserBehaviorApi.class, builder == null ? null : builder.build());
    }

    public Observable<BaseResponse<UserBehaviorEntry>> uploadUserBehavior(List<UserBehaviorEntry> list) {
        // When isAbroad is true, the global host is used; otherwise the domestic one is. The
        // config bean must be non-null here, because unlike in BaseModel there is no null check.
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isAbroad()) {
            return userBehaviorApi.userBehavior(globalEventBaseUrl + eventDataPath, list);
        }
        return userBehaviorApi.userBehavior(eventBaseUrl + eventDataPath, list);
    }

    public interface UserBehaviorApi {
        /**
         * The whole list goes out as a single request body and carries the same dynamic and gzip
         * headers as PushClickApi.
         */
        @POST
        @Headers({"dynamic-header:com.ralbetec.android.analysis.sharjah.network.head.SharjahAESHeader", SharjahConstants.gzipEncodingHeader, SharjahConstants.gzipBase64Header})
        Observable<BaseResponse<UserBehaviorEntry>> userBehavior(@Url String url, @Body List<UserBehaviorEntry> body);
    }
}
