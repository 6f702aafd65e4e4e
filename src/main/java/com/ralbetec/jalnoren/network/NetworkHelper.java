package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.encrypt.EncryptType;

/**
 * The transport settings SDKs follow when they encrypt their own request bodies: XXTEA (Base64
 * text), as the app's business requests are.
 */
public class NetworkHelper {
    private static final NetworkHelper INSTANCE = new NetworkHelper();

    public static NetworkHelper getInstance() {
        return INSTANCE;
    }

    public EncryptType getEncryptType() {
        return EncryptType.XXTEA;
    }
}
