package com.ralbetec.jalnoren.analysis.sharjah;

public final class BuildConfig {
    public static final int sdkVersionCode = 430;
}
