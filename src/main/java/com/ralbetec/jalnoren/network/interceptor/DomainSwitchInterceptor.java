package com.ralbetec.jalnoren.network.interceptor;

import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The domain switch on the wire: in the LOCAL domain state every call goes to the local server
 * (BBNetWorkHelper.getLocalServerUrl) with its path and query unchanged.
 */
public class DomainSwitchInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String localServer = BBNetWorkHelper.getLocalServerUrl();
        HttpUrl local = localServer == null ? null : HttpUrl.parse(localServer);
        if (local != null) {
            HttpUrl url = request.url().newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
