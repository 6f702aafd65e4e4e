/*
 * Carries the server's code, message and data, and reads success only from the code.
 */
package com.ralbetec.jalnoren.bbnetwork;

/**
 * The servers' answer envelope: {"code": "1", "message": "...", "data": ...}; code "1" is success.
 */
public class BBResponse<T> {
    public static final String CODE_SUCCESS = "1";

    private String code;
    private String message;
    private T data;

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    /**
     * True only when the data field was filled; an answer can succeed and still have none.
     */
    public boolean hasData() {
        return data != null;
    }

    /**
     * Compared as text, so the code "1" gives true, while "0", "01" or a missing code give false.
     */
    public boolean isSuccess() {
        return CODE_SUCCESS.equals(code);
    }
}
