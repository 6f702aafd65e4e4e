package com.ralbetec.jalnoren.analysis.firebase;

public final class BuildConfig {
    public static final int sdkVersionCode = 432;
}
