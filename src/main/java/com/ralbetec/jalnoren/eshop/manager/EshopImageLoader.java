/*
 * Loads shop images through the shared ImageLoaderManager. The placeholder variants first handle
 * an empty URL by setting a drawable resource directly, and every path that reaches the loader
 * goes through loadImage. That method picks the gif, webp or plain loader from the URL's ending.
 */
package com.ralbetec.jalnoren.eshop.manager;

import android.text.TextUtils;
import android.widget.ImageView;

import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

/**
 * 主要用于加载eShop中需要用到的图片，统一加载
 */
public class EshopImageLoader {

    public static void loadWithPlaceholder(ImageView view, String url, int resId) {
        // A null or empty URL never reaches the loader; the view shows resId at once, and resId
        // also serves as both placeholder and error image.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(resId);
        } else {
            ImageLoadConfig config = new ImageLoadConfig.Builder()
                    .setErrorResId(resId)
                    .setPlaceHolderResId(resId)
                    .build();
            loadImage(view, url, config, null);
        }
    }

    public static void loadWithErrorAndPlaceholder(ImageView view, String url, int placeHolderResId, int errorResId) {
        if (TextUtils.isEmpty(url)) {
            // An empty URL shows the error image rather than the placeholder.
            view.setImageResource(errorResId);
        } else {
            ImageLoadConfig config = new ImageLoadConfig.Builder()
                    .setErrorResId(errorResId)
                    .setPlaceHolderResId(placeHolderResId)
                    .build();
            loadImage(view, url, config, null);
        }
    }

    /**
     * No empty check here, unlike the placeholder variants; url goes straight to loadImage.
     */
    public static void loadSimple(ImageView view, String url) {
        loadImage(view, url, null, null);
    }

    public static void loadWithListener(ImageView view, String url, ImageLoaderListener listener) {
        loadImage(view, url, null, listener);
    }


    public static void loadImage(ImageView view, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        // The suffix test is case-sensitive on the whole string, so "a.GIF" or "x.gif?v=1" go to
        // the plain loader. A null url throws NullPointerException here.
        if (url.endsWith("gif")) {
            ImageLoaderManager.getInstance().loadGif(view, url, config, listener);
        } else if (url.endsWith("webp")) {
            ImageLoaderManager.getInstance().loadWebp(view, url, config, listener);
        } else {
            ImageLoaderManager.getInstance().loadImage(view, url, config, listener);
        }
    }
}
