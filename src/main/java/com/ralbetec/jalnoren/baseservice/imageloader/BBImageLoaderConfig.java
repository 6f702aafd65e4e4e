/*
 * Carries a built ImageLoadConfig to BBImageLoader. The Builder forwards each setter to an
 * ImageLoadConfig.Builder, and build wraps that builder's result.
 */
package com.ralbetec.jalnoren.baseservice.imageloader;

import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

/**
 * Options of one BBImageLoader load: the app image loader's placeholder and error drawables.
 */
public class BBImageLoaderConfig {
    /**
     * Package-private, so only this package reads it; BBImageLoader passes null options when the
     * config itself is null.
     */
    final ImageLoadConfig options;

    private BBImageLoaderConfig(ImageLoadConfig options) {
        this.options = options;
    }

    public static class Builder {
        private final ImageLoadConfig.Builder options = new ImageLoadConfig.Builder();

        public Builder setPlaceHolderResId(int resId) {
            options.setPlaceHolderResId(resId);
            return this;
        }

        public Builder setErrorResId(int resId) {
            options.setErrorResId(resId);
            return this;
        }

        public BBImageLoaderConfig build() {
            return new BBImageLoaderConfig(options.build());
        }
    }
}
