package com.jalnoren.bean;

import com.ralbetec.jalnoren.bbnetwork.BBResponse;

/**
 * A plugin server's answer: the servers' envelope (code, message, data).
 */
public class BaseRespBean<T> extends BBResponse<T> {
}
