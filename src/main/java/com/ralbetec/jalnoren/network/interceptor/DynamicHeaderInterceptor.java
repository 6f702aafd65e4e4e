package com.ralbetec.jalnoren.network.interceptor;

import com.ralbetec.jalnoren.network.HeaderProvider;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.http.Headers;

/**
 * A method annotated @Headers("dynamic-header:&lt;class&gt;") gets its headers from that
 * HeaderProvider class (one instance per class); the marker header itself is not sent.
 */
public class DynamicHeaderInterceptor implements Interceptor {
    public static final String DYNAMIC_HEADER = "dynamic-header";
    private static final Map<String, HeaderProvider> headers = new ConcurrentHashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String name = request.header(DYNAMIC_HEADER);
        if (name == null) {
            return chain.proceed(request);
        }
        request = request.newBuilder().removeHeader(DYNAMIC_HEADER).build();
        return chain.proceed(header(name.trim()).getHeaderStr(request));
    }

    /**
     * Whether the method's @Headers name a dynamic header of a class whose name starts with the
     * prefix (a converter's choice of the requests it handles).
     */
    public static boolean hasDynamicHeader(Annotation[] methodAnnotations, String classPrefix) {
        for (Annotation annotation : methodAnnotations) {
            if (annotation instanceof Headers) {
                for (String header : ((Headers) annotation).value()) {
                    if (header.startsWith(DYNAMIC_HEADER + ":" + classPrefix)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static HeaderProvider header(String name) throws IOException {
        HeaderProvider header = headers.get(name);
        if (header == null) {
            try {
                header = (HeaderProvider) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IOException("no header class " + name, e);
            }
            headers.put(name, header);
        }
        return header;
    }
}
