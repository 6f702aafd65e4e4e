package com.ralbetec.jalnoren.network.util;

/**
 * Text checks of the network library.
 */
public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
