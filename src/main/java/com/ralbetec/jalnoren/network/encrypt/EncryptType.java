package com.ralbetec.jalnoren.network.encrypt;

/**
 * How a request's texts are encrypted; type() is the code sent in the "EncryptType" header.
 */
public enum EncryptType {
    NONE("0"), XXTEA("1"), AES("2");

    private final String type;

    EncryptType(String type) {
        this.type = type;
    }

    public String type() {
        return type;
    }
}
