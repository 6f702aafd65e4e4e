package com.ralbetec.jalnoren.verify.base.manager;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;

/**
 * Holds the builder of the verify being shown.
 */
public class VerifyAdManager {
    public static IVerify.Builder builder;
}
