package com.ralbetec.jalnoren.baseservice.imageloader;

/**
 * Options of one image load: the placeholder and error drawables (0 for none).
 */
public class BBImageLoaderConfig {
    private int placeHolderResId;
    private int errorResId;

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public static class Builder {
        private final BBImageLoaderConfig config = new BBImageLoaderConfig();

        public Builder setPlaceHolderResId(int resId) {
            config.placeHolderResId = resId;
            return this;
        }

        public Builder setErrorResId(int resId) {
            config.errorResId = resId;
            return this;
        }

        public BBImageLoaderConfig build() {
            return config;
        }
    }
}
