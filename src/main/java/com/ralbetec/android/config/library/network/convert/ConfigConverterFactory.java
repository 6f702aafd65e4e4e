/*
 * A Retrofit converter factory that handles only requests whose dynamic header class lies in the
 * config head package. Outgoing bodies become JSON through Gson. Incoming bodies go through
 * CryptoHelper.decrypt with the XXTEA key before Gson maps them to the requested type.
 */
package com.ralbetec.android.config.library.network.convert;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.interceptor.DynamicHeaderInterceptor;
import com.ralbetec.jalnoren.network.util.CryptoHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The converters of the config requests (methods whose dynamic header is a config header): JSON
 * bodies out, and answers that come XXTEA-encrypted (Base64) with the business key, or plain.
 */
public class ConfigConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    /**
     * One Gson per factory instance, shared by every converter it hands out.
     */
    private final Gson gson = new Gson();

    public static ConfigConverterFactory create() {
        return new ConfigConverterFactory();
    }

    /**
     * Matches by package prefix, so both ConfigXXTeaHeader and its engine-package subclass
     * qualify.
     */
    private static boolean isConfigRequest(Annotation[] annotations) {
        return DynamicHeaderInterceptor.hasDynamicHeader(annotations, "com.ralbetec.android.config.library.head.");
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit ask the next registered factory, so other requests are left
        // alone.
        if (!isConfigRequest(annotations)) {
            return null;
        }
        // body.string() reads the whole answer into memory before it is decrypted and parsed.
        return body -> gson.fromJson(CryptoHelper.decrypt(EncryptType.XXTEA, ProjectHelper.getXxteaKey(), body.string()), type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!isConfigRequest(methodAnnotations)) {
            return null;
        }
        // Every config body is sent as UTF-8 JSON, whatever its declared type.
        return value -> RequestBody.create(MEDIA_TYPE, gson.toJson(value));
    }
}
