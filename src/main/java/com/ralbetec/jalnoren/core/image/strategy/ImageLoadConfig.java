package com.ralbetec.jalnoren.core.image.strategy;

/**
 * Options of one image load: placeholder and error drawables (0 for none) and the crop
 * (CROP_CENTER fills the view, cutting the overflow; otherwise the image fits in it).
 */
public class ImageLoadConfig {
    public static final int CROP_CENTER = 1;
    private int placeHolderResId;
    private int errorResId;
    private int cropType;

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public int getCropType() {
        return cropType;
    }

    public static class Builder {
        private final ImageLoadConfig config = new ImageLoadConfig();

        public Builder setPlaceHolderResId(int resId) {
            config.placeHolderResId = resId;
            return this;
        }

        public Builder setErrorResId(int resId) {
            config.errorResId = resId;
            return this;
        }

        public Builder setCropType(int cropType) {
            config.cropType = cropType;
            return this;
        }

        public ImageLoadConfig build() {
            return config;
        }
    }
}
