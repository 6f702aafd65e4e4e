package com.ralbetec.jalnoren.network.encrypt;

import android.util.Base64;

import com.jalnoren.utils.MD5;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text without line breaks, and the MD5 digest of a text as lower-case hex.
 */
public class Base64Codec {
    public static String encode(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    public static String encode(String input) {
        return encode(input.getBytes(StandardCharsets.UTF_8));
    }

    public static String digest(String value) {
        return MD5.MD5Encode(value);
    }
}
