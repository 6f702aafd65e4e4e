package com.ralbetec.jalnoren.analysis.core;

public final class BuildConfig {
    public static final int sdkVersionCode = 432;
}
