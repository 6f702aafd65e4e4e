// Stand-in for com.opensource.svgaplayer.SVGACache (SVGA player, not served by Maven registries):
// the cache key of a source, the MD5 of its name.
package com.opensource.svgaplayer;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SVGACache {
    private SVGACache() {}

    public static String buildCacheKey(String str) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
