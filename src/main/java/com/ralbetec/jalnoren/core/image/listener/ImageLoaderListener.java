package com.ralbetec.jalnoren.core.image.listener;

/**
 * Told once whether an image load ended in the image or in an error.
 */
public interface ImageLoaderListener {
    void onSuccess();

    void onError();
}
