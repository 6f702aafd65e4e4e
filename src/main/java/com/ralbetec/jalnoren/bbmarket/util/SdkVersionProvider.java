package com.ralbetec.jalnoren.bbmarket.util;

/**
 * The BBM market library's version id, sent with its SdkVer "3.9.1".
 */
public class SdkVersionProvider {
    public static int getSdkVersionId() {
        return 391000;
    }
}
