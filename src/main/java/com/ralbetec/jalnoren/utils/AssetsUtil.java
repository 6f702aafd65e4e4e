/*
 * Each call first checks a map keyed by asset path, and on a miss reads the whole asset as UTF-8
 * and stores it there. onLowMemory empties the map, so later calls read the assets again.
 */
package com.ralbetec.jalnoren.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Text assets, kept once read until memory runs low.
 */
public class AssetsUtil {
    private static final Map<String, String> cache = new ConcurrentHashMap<>();

    /**
     * The asset's text; null when it can't be read.
     */
    public static String getAssetsString(Context context, String path) {
        // A null path throws here, outside the try, because ConcurrentHashMap rejects null keys.
        String text = cache.get(path);
        if (text != null) {
            return text;
        }
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which stops the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            // Only texts that were read in full are stored, so a failed read is tried again on the
            // next call.
            cache.put(path, text);
            return text;
        } catch (Exception e) {
            return null;
        }
    }

    public static void onLowMemory() {
        cache.clear();
    }
}
