package com.ralbetec.android.config.library.bean;

/**
 * The outcome of a config request: its key ("" or null for the whole config) and success.
 */
public class RequestResultParam {
    private final String requestType;
    private final boolean result;

    private RequestResultParam(String requestType, boolean result) {
        this.requestType = requestType;
        this.result = result;
    }

    public static RequestResultParam build(String requestType, boolean result) {
        return new RequestResultParam(requestType, result);
    }

}
