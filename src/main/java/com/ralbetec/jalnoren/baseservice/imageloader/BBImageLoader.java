package com.ralbetec.jalnoren.baseservice.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Loads an image (URL or file path) into a view, with the config's placeholder and error
 * drawables, and tells the listener how it went.
 */
public class BBImageLoader {

    public static void loadImage(ImageView view, String url) {
        loadImage(view, url, null, null);
    }

    public static void loadImage(ImageView view, String url, BBImageLoaderConfig config) {
        loadImage(view, url, config, null);
    }

    public static void loadImage(ImageView view, String url, BBImageLoaderConfig config, BBImageLoaderListener listener) {
        RequestOptions options = new RequestOptions();
        if (config != null && config.getPlaceHolderResId() != 0) {
            options = options.placeholder(config.getPlaceHolderResId());
        }
        if (config != null && config.getErrorResId() != 0) {
            options = options.error(config.getErrorResId());
        }
        Glide.with(view).load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onError();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onSuccess();
                }
                return false;
            }
        }).into(view);
    }
}
