/*
 * Holds a client's base URL, main converter, added converters and an optional leading interceptor
 * in fields readable across threads, and builds a new Retrofit from them on every create call.
 * Settings changed later therefore apply only to services created afterwards. retrofit uses the
 * shared OkHttp client, or a copy of the caller's client with the app interceptors added. It puts
 * the override interceptor in front and registers the main converter before the added ones, so
 * Retrofit asks the main converter first.
 */
package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.bbnetwork.factory.DynamicHeaderConverterFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The one client implementation: Retrofit with RxJava 2 calls over the app's OkHttp client
 * (NetworkManager), so every call gets the dynamic headers and the domain switch.
 */
public class RetrofitClient implements NetworkClient {
    private volatile String baseUrl;
    private volatile Converter.Factory converterFactory = DynamicHeaderConverterFactory.create();
    private final List<Converter.Factory> factories = new CopyOnWriteArrayList<>();
    private volatile Interceptor timeOutOverWriter;

    RetrofitClient(String baseUrl) {
        setBaseUrl(baseUrl);
    }

    /**
     * The default client's Retrofit.
     */
    public static Retrofit getRetrofit() {
        return NetworkManager.getRetrofitClient().retrofit(null);
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        // Retrofit's builder requires the base URL to end in a slash, so one is added; e.g. a base
        // ending in "v1" becomes "v1/". A null URL throws here.
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    @Override
    public void addConverterFactory(Converter.Factory factory) {
        for (Converter.Factory added : factories) {
            // Compares exact classes, so a second instance of the same factory class is ignored
            // even if it is set up differently, while a subclass counts as a different converter.
            if (added.getClass() == factory.getClass()) {
                return;
            }
        }
        factories.add(factory);
    }

    @Override
    public void setConverterFactory(Converter.Factory factory) {
        converterFactory = factory;
    }

    @Override
    public void setTimeOutOverWriter(Interceptor interceptor) {
        timeOutOverWriter = interceptor;
    }

    @Override
    public <T> T create(Class<T> service) {
        return create(service, null);
    }

    /**
     * With a client, its settings (e.g. timeouts) are kept and the app's interceptors added.
     */
    public <T> T create(Class<T> service, OkHttpClient client) {
        return retrofit(client).create(service);
    }

    Retrofit retrofit(OkHttpClient client) {
        OkHttpClient okHttp = client == null ? NetworkManager.okHttpClient() : NetworkManager.withAppInterceptors(client.newBuilder());
        if (timeOutOverWriter != null) {
            OkHttpClient.Builder overwritten = okHttp.newBuilder();
            // At index 0 of the application interceptors it runs before the header and
            // domain-switch interceptors; building from newBuilder leaves the shared client
            // unchanged.
            overwritten.interceptors().add(0, timeOutOverWriter);
            okHttp = overwritten.build();
        }
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).client(okHttp)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(converterFactory);
        // Added converters follow the main one in the order they were added.
        for (Converter.Factory factory : factories) {
            builder.addConverterFactory(factory);
        }
        return builder.build();
    }
}
