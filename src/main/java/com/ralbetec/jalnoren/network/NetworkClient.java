package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.bbnetwork.INetwork;

import okhttp3.Interceptor;

import retrofit2.Converter;

/**
 * A Retrofit client with its converters: a main one (Gson unless the method names a dynamic
 * header of another kind) and those added after it.
 */
public interface NetworkClient extends INetwork {
    /**
     * Adds a converter after the others; one of the same class is kept only once.
     */
    void addConverterFactory(Converter.Factory factory);

    /**
     * Replaces the main converter.
     */
    void setConverterFactory(Converter.Factory factory);

    /**
     * An interceptor that runs before the app's own ones on this client's calls.
     */
    void setTimeOutOverWriter(Interceptor interceptor);
}
