/*
 * Treats a null map the same as an empty one.
 */
package com.ralbetec.jalnoren.utils;

import java.util.Map;

public class CollectionUtil {
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
