package com.jalnoren.business.videoview.manager;

import android.graphics.Bitmap;

/**
 * The cover shown over the splash until its first frame draws: the material's first frame.
 */
public class FrameMaskManager {
    private static final FrameMaskManager INSTANCE = new FrameMaskManager();
    private volatile Bitmap cachedBitmap;

    public static FrameMaskManager getInstance() {
        return INSTANCE;
    }

    public Bitmap getCachedBitmap() {
        return cachedBitmap;
    }

    public void clearCachedBitmap() {
        cachedBitmap = null;
    }

    /**
     * The material's first frame (kept until cleared); null without a material.
     */
    public Bitmap createCoverBitmap() {
        cachedBitmap = VideoMaterialManager.getInstance().read(retriever -> retriever.getFrameAtTime(0));
        return cachedBitmap;
    }
}
