/*
 * Counts user-data upload requests: for each outgoing request whose URL contains
 * ActionData/EventData, it logs and records event z012 through eventPot, then passes the request
 * on unchanged.
 */
package com.ralbetec.android.analysis.sharjah.network;

import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.base.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description：
 * 用户数据上报拦截器
 */
public class UserDataReportInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // An exception during the URL check is caught and printed, so counting cannot stop the
        // request from proceeding.
        try {
            String urlStr = request.url().toString();
            if(!TextUtils.isEmpty(urlStr)
                    && urlStr.contains("ActionData/EventData")){
                Logger.logDebug("test", "用户数据上报网络请求");
                UmengAssistHelper.eventPot("z012");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return chain.proceed(request);
    }
}
