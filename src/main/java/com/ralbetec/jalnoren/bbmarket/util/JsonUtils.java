package com.ralbetec.jalnoren.bbmarket.util;

import com.google.gson.Gson;

/**
 * The Gson of the BBM market library.
 */
public class JsonUtils {
    public static final Gson gson = new Gson();
}
