// Stand-in for com.opensource.svgaplayer.SVGACache (SVGA player, not served by Maven registries):
// the cache key of a source, the MD5 of its name.
package com.opensource.svgaplayer;

import com.jalnoren.utils.MD5;

public final class SVGACache {
    private SVGACache() {}

    public static String buildCacheKey(String str) {
        return MD5.MD5Encode(str);
    }
}
