/*
 * Reports a click on a push message to the server. The constructor builds a Retrofit proxy for
 * PushClickApi, using a client built from the module's shared OkHttp builder when one exists.
 * pushClick wraps the given id in a PushClickEntry and posts it to ActionData/PushClick under the
 * inherited baseUrl.
 */
package com.ralbetec.android.analysis.sharjah.business.model;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.SharjahConstants;
import com.ralbetec.android.analysis.sharjah.bean.PushClickEntry;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.NetworkManager;
import com.ralbetec.jalnoren.network.RetrofitClient;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class PushClickModel extends BaseModel {

    private PushClickApi pushClickApi;

    public PushClickModel() {
        RetrofitClient retrofit = NetworkManager.getRetrofitClient();
        OkHttpClient.Builder builder = null;
        // When no builder is set, builder stays null and create receives a null client.
        if (BBSharjahAnalysis.getBuilder() != null) {
            builder = BBSharjahAnalysis.getBuilder();
        }
        pushClickApi = retrofit.create(PushClickApi.class, builder == null ? null : builder.build());
    }

    public Observable<BaseResponse<PushClickEntry>> pushClick(String id) {
        String url = baseUrl + "ActionData/PushClick";
        PushClickEntry pushClickEntry = new PushClickEntry();
        pushClickEntry.setPushPlanID(id);
        return pushClickApi.submitToken(url, pushClickEntry);
    }

    public interface PushClickApi {
        @Headers({"dynamic-header:com.ralbetec.android.analysis.sharjah.network.head.SharjahAESHeader", SharjahConstants.gzipEncodingHeader, SharjahConstants.gzipBase64Header})
        @POST
        Observable<BaseResponse<PushClickEntry>> submitToken(@Url String url, @Body PushClickEntry body);
    }
}
