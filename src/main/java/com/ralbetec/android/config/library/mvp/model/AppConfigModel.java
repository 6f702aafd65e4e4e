/*
 * Builds Retrofit-declared calls that fetch server configuration as RxJava Observables of
 * BaseResponse<ServerData>. Each constructor first registers the config converter factory on a
 * network client and only then asks that client to create the AppConfigApi implementation. The
 * no-argument form uses the NetworkManager singleton, as does the other form when given null. Two
 * GET methods append the page-data path to a caller-given base URL, one adding an engine query. A
 * POST method sends the share code in a JSON body to the config path.
 */
package com.ralbetec.android.config.library.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.config.library.bean.ServerData;
import com.ralbetec.android.config.library.network.convert.ConfigConverterFactory;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.NetworkClient;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class AppConfigModel
{

    private AppConfigApi api;
    public static final String getConfigPageDataPath = "AppConfig/GetConfigPageData";
    public static final String getConfigPath = "AppConfig/GetConfig";
    public AppConfigModel(){
        // 注册配置专用的转换器后创建接口
        com.ralbetec.jalnoren.network.NetworkManager.getInstance().addConverterFactory(ConfigConverterFactory.create());
        api = com.ralbetec.jalnoren.network.NetworkManager.getInstance().create(AppConfigApi.class);
    }

    public AppConfigModel(NetworkClient networkClient){
        // A null client falls back to the singleton, so callers may pass null instead of looking
        // it up.
        if (networkClient == null){
            networkClient = com.ralbetec.jalnoren.network.NetworkManager.getInstance();
        }

        networkClient.addConverterFactory(ConfigConverterFactory.create());
        api = networkClient.create(AppConfigApi.class);
    }


    public Observable<BaseResponse<ServerData>> fetchPageDataWithEngine(String configUrl, String categoryCode, String readShareCode, String engineMessage){
        // The base is joined as plain text, so it must end in a slash: "base/" yields
        // "base/AppConfig/GetConfigPageData", while "base" glues the path onto the last segment.
        String url = configUrl + getConfigPageDataPath;
        // Retrofit omits a null query value, so mapping null to an empty string keeps both
        // parameters present; engineMessage is passed as given.
        return api.fetchV2AppConfig(url,readShareCode == null ? "":readShareCode,
                categoryCode == null ? "" : categoryCode,engineMessage);
    }

    public Observable<BaseResponse<ServerData>> fetchPageData(String configUrl, String categoryCode, String readShareCode){
        String url = configUrl + getConfigPageDataPath;
        return api.fetchV2AppConfig(url,readShareCode == null ? "":readShareCode,categoryCode == null ? "" : categoryCode);
    }


    public Observable<BaseResponse<ServerData>> fetchConfigWithShare(String configUrl, String shareCode){
        String url = configUrl + getConfigPath;
        // The share code goes in the body under "ReadShareConfig", the same name the GET calls use
        // as a query parameter.
        JsonObject postData = new JsonObject();
	    postData.addProperty("ReadShareConfig",shareCode);
        return api.getNewAppConfig(url,postData);
    }

    public interface AppConfigApi
    {
        /**
         * The two GET overloads differ only in the EnginePackageInfo query and the dynamic-header
         * value they carry.
         */
        @GET
        @Headers({"dynamic-header:com.ralbetec.android.config.library.head.ConfigXXTeaHeader"})
        Observable<BaseResponse<ServerData>> fetchV2AppConfig(@Url String url, @Query("ReadShareConfig") String share, @Query("CategoryCode") String category);

        @GET
        @Headers({"dynamic-header:com.ralbetec.android.config.library.head.ConfigNestedProjuctXXTeaHeader"})
        Observable<BaseResponse<ServerData>> fetchV2AppConfig(@Url String url, @Query("ReadShareConfig") String share,
                                           @Query("CategoryCode") String category,@Query("EnginePackageInfo") String engineInfo);

        @Headers("dynamic-header:com.ralbetec.android.config.library.head.ConfigXXTeaHeader")
        @POST
        Observable<BaseResponse<ServerData>> getNewAppConfig(@Url String url, @Body JsonObject data);

    }

}
