package com.ralbetec.jalnoren.baseservice.imageloader;

import android.widget.ImageView;

import com.ralbetec.jalnoren.core.image.ImageLoaderManager;

/**
 * Loads an image (URL or file path) into a view through the app's image loader, with the
 * config's placeholder and error drawables, and tells the listener how it went.
 */
public class BBImageLoader {

    public static void loadImage(ImageView view, String url) {
        loadImage(view, url, null, null);
    }

    public static void loadImage(ImageView view, String url, BBImageLoaderConfig config) {
        loadImage(view, url, config, null);
    }

    public static void loadImage(ImageView view, String url, BBImageLoaderConfig config, BBImageLoaderListener listener) {
        ImageLoaderManager.getInstance().loadImage(view, url, config == null ? null : config.options, listener);
    }
}
