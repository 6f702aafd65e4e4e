/*
 * Treats null and zero-length text alike as empty, and throws NullPointerException with the given
 * message on a null value, else returns the value.
 */
package com.ralbetec.jalnoren.network.util;

/**
 * Text checks of the network library.
 */
public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
