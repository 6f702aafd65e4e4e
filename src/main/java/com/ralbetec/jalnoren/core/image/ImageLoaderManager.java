/*
 * Loads images by URL into an ImageView with Glide through one shared instance. Each public method
 * picks the kind of request (drawable or GIF) and passes it to load, which applies the config's
 * options and reports the outcome to the listener. Glide ties each request to the view's lifecycle
 * and cancels an earlier load into the same view.
 */
package com.ralbetec.jalnoren.core.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

/**
 * Loads images by URL into views (Glide): still images and WebP as drawables, GIFs animated.
 */
public class ImageLoaderManager {
    /**
     * One shared loader; it holds no state of its own.
     */
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView view, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        load(Glide.with(view).asDrawable(), view, url, config, listener);
    }

    /**
     * WebP takes the drawable path of loadImage; there is no separate decoder here.
     */
    public void loadWebp(ImageView view, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        loadImage(view, url, config, listener);
    }

    public void loadGif(ImageView view, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        load(Glide.with(view).asGif(), view, url, config, listener);
    }

    /**
     * A null config gives Glide's default options: no placeholder, no error image, and no crop
     * transform.
     */
    private <T> void load(RequestBuilder<T> builder, ImageView view, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        RequestOptions options = new RequestOptions();
        if (config != null) {
            // Resource id 0 means none, so that option is left out.
            if (config.getPlaceHolderResId() != 0) {
                options = options.placeholder(config.getPlaceHolderResId());
            }
            if (config.getErrorResId() != 0) {
                options = options.error(config.getErrorResId());
            }
            // Any crop type other than CROP_CENTER adds no transform.
            if (config.getCropType() == ImageLoadConfig.CROP_CENTER) {
                options = options.centerCrop();
            }
        }
        // into(view) starts the request after the options and the listener are attached.
        builder.load(url).apply(options).listener(new RequestListener<T>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<T> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onError();
                }
                // Returning false lets Glide go on and show the error drawable, if one is set, on
                // the view.
                return false;
            }

            @Override
            public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onSuccess();
                }
                // False here too, so Glide still puts the loaded image into the view after
                // onSuccess.
                return false;
            }
        }).into(view);
    }
}
