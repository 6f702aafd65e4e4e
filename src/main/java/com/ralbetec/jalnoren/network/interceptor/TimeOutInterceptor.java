/*
 * Reads per-request timeout headers in seconds, sets each one on a copied chain, strips them from
 * the request and proceeds; absent headers keep the client's values.
 */
package com.ralbetec.jalnoren.network.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lets a request overwrite its client's timeouts: the headers CONNECT_TIMEOUT, READ_TIMEOUT and
 * WRITE_TIMEOUT (seconds) apply to that call only and are not sent.
 */
public class TimeOutInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        Chain timed = chain;
        String connect = request.header("CONNECT_TIMEOUT");
        if (connect != null) {
            // parseInt throws NumberFormatException on a non-numeric value, which aborts the call;
            // "30" gives a 30-second connect timeout.
            timed = timed.withConnectTimeout(Integer.parseInt(connect), TimeUnit.SECONDS);
            builder.removeHeader("CONNECT_TIMEOUT");
        }
        String read = request.header("READ_TIMEOUT");
        if (read != null) {
            timed = timed.withReadTimeout(Integer.parseInt(read), TimeUnit.SECONDS);
            builder.removeHeader("READ_TIMEOUT");
        }
        String write = request.header("WRITE_TIMEOUT");
        if (write != null) {
            timed = timed.withWriteTimeout(Integer.parseInt(write), TimeUnit.SECONDS);
            builder.removeHeader("WRITE_TIMEOUT");
        }
        // The stripped request goes to the timed chain, so the server never sees these headers.
        return timed.proceed(builder.build());
    }
}
