package com.ralbetec.jalnoren.network;

import java.io.IOException;

import okhttp3.Request;

/**
 * Gives a request its dynamic headers (see DynamicHeaderInterceptor).
 */
public interface HeaderProvider {
    Request getHeaderStr(Request request) throws IOException;
}
