/*
 * Serves request and response body conversion only for Retrofit methods whose @Headers have no
 * "dynamic-header" entry, or have one naming either XXTea header class. For any other method it
 * returns null, so Retrofit moves on to the next registered factory. Accepted request bodies typed
 * exactly JSONObject or JSONArray go to GlobalJSONObjectRequestBodyConverter, and every other
 * accepted type is delegated to one shared GsonConverterFactory.
 */
package com.ralbetec.jalnoren.bbnetwork.factory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Headers;

/**
 * Description: 没有动态Header，或动态Header为XXTea业务Header时，使用GSON转换
 */
public class DynamicHeaderConverterFactory extends Converter.Factory {

    public static DynamicHeaderConverterFactory create() {
        return new DynamicHeaderConverterFactory();
    }

    private final GsonConverterFactory gsonFactory = GsonConverterFactory.create();

    private DynamicHeaderConverterFactory() {
    }

    public static boolean isGsonAllowed(Annotation[] annotations) {
        boolean hasDynamicHeader = false;
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                String[] headers = ((Headers) annotation).value();
                for (String header : headers) {
                    if (header.startsWith("dynamic-header")) {
                        hasDynamicHeader = true;
                        if (header.contains("com.ralbetec.jalnoren.bbnetwork.header.AppBusinessXXTeaHeader")) {
                            return true;
                        }
                        if (header.contains("com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")) {
                            return true;
                        }
                    }
                }
            }
        }
        return !hasDynamicHeader;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        if (isGsonAllowed(methodAnnotations)) {
            // The type is compared by identity, so subclasses or parameterized types do not match
            // here and go to Gson instead.
            if (type == JSONObject.class || type == JSONArray.class) {
                return new GlobalJSONObjectRequestBodyConverter<>();
            } else {
                return gsonFactory.requestBodyConverter(type, annotations, methodAnnotations,
                        retrofit);
            }
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
            Retrofit retrofit) {
        // Retrofit passes the service method's annotations here, so responses get the same
        // @Headers check as requests.
        if (isGsonAllowed(annotations)) {
            return gsonFactory.responseBodyConverter(type, annotations, retrofit);
        }
        return null;
    }
}
