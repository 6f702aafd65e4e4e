package com.jalnoren.plugins.interfaces;

/**
 * An ad network plugin that shows its full-screen ad.
 */
public interface INative {
    /**
     * True when an ad was loaded and is being shown.
     */
    boolean showNative();
}
