/*
 * Caches one RetrofitClient per tag in a concurrent map and creates it on first request. It uses
 * the base URL of the BBDomain found for that tag, or the common base URL for an empty or null tag
 * or when no domain is found. The string client is the entry under "string", with a converter for
 * String bodies. A lazily built shared OkHttpClient, and copies of callers' clients, get the
 * header and domain-switch interceptors through withAppInterceptors.
 */
package com.ralbetec.jalnoren.network;

import android.text.TextUtils;

import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.network.interceptor.DomainSwitchInterceptor;
import com.ralbetec.jalnoren.network.interceptor.DynamicHeaderInterceptor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The app's Retrofit clients: the default one (common domain), one per domain tag (base URL of
 * the registered BBDomain with that tag) and a string one (bodies read as text). All share one
 * OkHttp client carrying the dynamic headers and the domain switch.
 */
public class NetworkManager {
    private static final String STRING_TAG = "string";
    private static final Map<String, RetrofitClient> clients = new ConcurrentHashMap<>();
    private static volatile OkHttpClient okHttpClient;

    public static NetworkClient getInstance() {
        return getRetrofitClient();
    }

    public static NetworkClient getInstance(String tag) {
        return client(tag);
    }

    public static RetrofitClient getRetrofitClient() {
        return client("");
    }

    public static NetworkClient getStringInstance() {
        // The converter is set only when the entry was missing at this check; a client first made
        // through getInstance("string") is returned without it.
        RetrofitClient client = clients.get(STRING_TAG);
        if (client == null) {
            client = client(STRING_TAG);
            client.setConverterFactory(new Converter.Factory() {
                @Override
                public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                    // Returning null for other types lets Retrofit try the factories added after
                    // this one.
                    return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
                }
            });
        }
        return client;
    }

    public static <T> T create(Class<T> service) {
        return getInstance().create(service);
    }

    private static RetrofitClient client(String tag) {
        // A null tag maps to the empty key, so getInstance(null) and getRetrofitClient share the
        // default client; computeIfAbsent builds each client once per key.
        return clients.computeIfAbsent(tag == null ? "" : tag, key -> {
            BBDomain domain = TextUtils.isEmpty(key) ? null : BBNetWorkHelper.getDomain(key);
            return new RetrofitClient(domain != null ? domain.getUrl() : BBNetWorkHelper.getCommonBaseUrl());
        });
    }

    static OkHttpClient okHttpClient() {
        // Double-checked locking on the volatile field builds the shared client once, even under
        // concurrent first calls.
        if (okHttpClient == null) {
            synchronized (NetworkManager.class) {
                if (okHttpClient == null) {
                    okHttpClient = withAppInterceptors(new OkHttpClient.Builder());
                }
            }
        }
        return okHttpClient;
    }

    static OkHttpClient withAppInterceptors(OkHttpClient.Builder builder) {
        // Application interceptors run in the order added, so DynamicHeaderInterceptor runs before
        // DomainSwitchInterceptor on each call.
        return builder.addInterceptor(new DynamicHeaderInterceptor()).addInterceptor(new DomainSwitchInterceptor()).build();
    }
}
