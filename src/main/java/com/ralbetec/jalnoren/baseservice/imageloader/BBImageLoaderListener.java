package com.ralbetec.jalnoren.baseservice.imageloader;

import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;

/**
 * Told once whether a BBImageLoader load ended in the image or in an error.
 */
public interface BBImageLoaderListener extends ImageLoaderListener {
}
