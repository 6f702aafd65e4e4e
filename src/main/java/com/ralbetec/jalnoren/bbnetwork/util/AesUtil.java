/*
 * Encrypts and decrypts strings with AES through the CoreModules signature module, fetching the
 * key again on every call. Both methods return the input unchanged when it is null or empty, when
 * the module returns null, or when any Throwable is thrown. Such a Throwable is logged through
 * LogUtil, so an output equal to the input can mean the conversion did not happen.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.text.TextUtils;

import com.ralbetec.android.base.CoreModules;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * @Description: Aes加解密.
 */
public class AesUtil {

    public static String encrypt(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                String key = CoreModules.getSignatureModule()
                        .getAesKey(BaseHelper.getContext(), "");
                String aesValue = CoreModules.getSignatureModule().encryptByAes(value, key);
                if (aesValue == null) {
                    return value;
                } else {
                    return aesValue;
                }
            } catch (Throwable e) {
                LogUtil.e(e);
            }
        }
        return value;
    }

    public static String decrypt(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                String key = CoreModules.getSignatureModule()
                        .getAesKey(BaseHelper.getContext(), "");
                String aesValue = CoreModules.getSignatureModule().decryptByAes(value, key);
                if (aesValue == null) {
                    return value;
                } else {
                    return aesValue;
                }
            } catch (Throwable e) {
                LogUtil.e(e);
            }
        }
        return value;
    }
}
