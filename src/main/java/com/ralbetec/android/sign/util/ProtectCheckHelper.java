package com.ralbetec.android.sign.util;

/**
 * Debug switch of the signature module, set when BBSignature is built.
 */
public class ProtectCheckHelper {
    public static boolean IS_DEBUG = false;
}
