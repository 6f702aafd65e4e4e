package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.bbnetwork.BBResponse;

/**
 * The answer envelope as the base libraries read it; the error text is the message.
 */
public class BaseResponse<T> extends BBResponse<T> {
    public String getErrorMessage() {
        return getMessage();
    }
}
