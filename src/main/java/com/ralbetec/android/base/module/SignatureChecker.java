/*
 * Contract resolved by CoreModules.getSignatureModule: an app signature check, AES encryption and
 * decryption of a string with a given key, and Context-based key getters.
 */
package com.ralbetec.android.base.module;

import android.content.Context;

public interface SignatureChecker {
    /**
     * Interface fields are implicitly public static final.
     */
    String vendorName = "jalnoren";

    boolean checkSignature(Context context);

    String encryptByAes(String content, String key);

    String decryptByAes(String content, String key);

    String getAesKey(Context context, String key);

    String getSecretKey(Context context);

    String getXXTeaKey(Context context);

    String getCustomSecretKey(Context context, String key);

    String getCustomXXTeaKey(Context context, String key);

    String getADSecretKey(Context context);

    String getADXXTeaKey(Context context);
}
