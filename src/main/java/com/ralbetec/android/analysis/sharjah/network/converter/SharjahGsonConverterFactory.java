package com.ralbetec.android.analysis.sharjah.network.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.analysis.sharjah.network.head.SharjahAESHeader;
import com.ralbetec.jalnoren.bbnetwork.factory.DynamicHeaderConverterFactory;
import com.ralbetec.jalnoren.network.interceptor.DynamicHeaderInterceptor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Sharjah requests (those with the SharjahAESHeader dynamic header): bodies as encrypted,
 * gzipped JSON, answers as plain JSON. It takes the place of the shared client's converter
 * factory, so the requests of the other callers keep the one it replaced.
 */
public class SharjahGsonConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();
    private final Converter.Factory others = DynamicHeaderConverterFactory.create();

    public static SharjahGsonConverterFactory create() {
        return new SharjahGsonConverterFactory();
    }

    private static boolean isSharjah(Annotation[] annotations) {
        return DynamicHeaderInterceptor.hasDynamicHeader(annotations, SharjahAESHeader.class.getName());
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (isSharjah(methodAnnotations)) {
            return new SharjahGsonRequestBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
        }
        return others.requestBodyConverter(type, annotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (isSharjah(annotations)) {
            return GsonConverterFactory.create(gson).responseBodyConverter(type, annotations, retrofit);
        }
        return others.responseBodyConverter(type, annotations, retrofit);
    }
}
