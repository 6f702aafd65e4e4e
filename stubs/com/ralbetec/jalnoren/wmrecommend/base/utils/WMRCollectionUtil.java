// Stand-in for the self-promotion SDK's collection helper (wmrecommend, not served by Maven
// registries).
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import java.util.Collection;

public class WMRCollectionUtil {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
