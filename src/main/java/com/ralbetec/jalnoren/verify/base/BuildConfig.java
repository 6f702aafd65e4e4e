package com.ralbetec.jalnoren.verify.base;

/**
 * Build values of the verify library.
 */
public final class BuildConfig {
    public static final int sdkVersionCode = 1040003;
}
