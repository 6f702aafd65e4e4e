/*
 * Converts text between plain and encrypted forms for the network layer, with the algorithm chosen
 * by an EncryptType. XXTEA work runs through XxteaCipher on UTF-8 bytes and uses Android Base64
 * without line wraps. AES work is handed to the signature module from CoreModules, and the encrypt
 * and decrypt dispatchers fetch the AES key from that same module on every call. XXTEA encryption
 * reports failures as IOException, while XXTEA decryption falls back to returning its input
 * unchanged.
 */
package com.ralbetec.jalnoren.network.util;

import android.annotation.TargetApi;
import android.util.Base64;

import com.ralbetec.android.base.CoreModules;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.module.SignatureChecker;
import com.ralbetec.jalnoren.network.encrypt.Base64Codec;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.encrypt.XxteaCipher;

import java.io.IOException;

public class CryptoHelper {

    /**
     * Delegates to Base64Codec.encode; the XXTEA methods below use android.util.Base64 instead.
     */
    public static String bytesToString(byte[] input) {
        return Base64Codec.encode(input);
    }

    /**
     * Rejects an empty key up front, then encrypts the UTF-8 bytes of source with the UTF-8 bytes
     * of key. The cipher bytes are Base64-encoded with NO_WRAP so the result is a single line. Any
     * failure, including a null source, is rethrown as IOException with the cause attached. API
     * level 8 is where android.util.Base64 first appears.
     */
    @TargetApi(8)
    public static String xxteaEncrypt(String source, String key) throws IOException {
        if (StringUtils.isEmpty(key)) throw new IOException("encrypt XXTEA key is null");
        String result = source;
        try {
            byte[] encrypt = XxteaCipher.encrypt(source.getBytes("UTF-8"), key.getBytes("UTF-8"));
            result = Base64.encodeToString(encrypt, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IOException("encrypt XXTEA failed", e);
        }
        return result;
    }

    /**
     * 文本加密
     */
    public static String encrypt(EncryptType encryptType, String xxteaKey, String source) throws IOException {
        // Stays empty only if no case matches; a null encryptType makes the switch throw
        // NullPointerException first.
        String result = "";
        switch (encryptType) {
            case XXTEA:
                result = xxteaEncrypt(source, xxteaKey);
                break;
            case AES:
                // For AES the xxteaKey argument is ignored, and the key is asked of the signature
                // module with the app context and an empty second argument.
                SignatureChecker signatureModule = CoreModules.getSignatureModule();
                String aesKey = signatureModule.getAesKey(ModuleManager.getContext(), "");
                result = aesEncrypt(source, aesKey);
                break;
            case NONE:
                // NONE returns the text untouched.
                result = source;
                break;
        }
        return result;
    }

    /**
     * Performs the same empty-key check as encryption, but after it no Exception escapes. Text
     * that fails isBase64, and any decode or cipher exception, leaves result at its starting
     * value, so the caller gets source back. Example: "abc" has length 3, fails the
     * multiple-of-four test, and is returned as "abc".
     */
    @TargetApi(8)
    public static String xxteaDecrypt(String source, String key) throws IOException {
        if (StringUtils.isEmpty(key)) throw new IOException("decrypt XXTEA key is null");
        String result = source;
        try {
            if (isBase64(source)) {// xxtea decrypt
                byte[] sourceEncrypt = Base64.decode(source, Base64.NO_WRAP);
                byte[] decrypt = XxteaCipher.decrypt(sourceEncrypt, key.getBytes("UTF-8"));
                result = new String(decrypt, "UTF-8");
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Accepts only non-blank text whose length is a multiple of four and whose every character is
     * one of the 65 listed symbols. It does not check where '=' appears, so "a=bc" passes this
     * test.
     */
    private static boolean isBase64(String str) {
        if (str == null || str.trim().length() == 0) {
            return false;
        }
        int len = str.length();
        if (len % 4 != 0) {
            return false;
        }
        char[] base64Alphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789+/=".toCharArray();
        for (char c : str.toCharArray()) {
            boolean isBase64Char = false;
            for (char a : base64Alphabet) {
                if (c == a) {
                    isBase64Char = true;
                    break;
                }
            }
            if (!isBase64Char) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike the XXTEA pair, neither AES helper catches exceptions or converts them to
     * IOException; whatever the signature module does on bad input reaches the caller.
     */
    public static String aesDecrypt(String source, String aesKey) {
        return CoreModules.getSignatureModule().decryptByAes(source, aesKey);
    }

    /**
     * 文本解密
     */
    public static String decrypt(EncryptType encryptType, String xxteaKey, String source) throws IOException {
        // Mirrors encrypt: an unmatched case yields the empty string, and NONE passes source
        // through.
        String result = "";
        switch (encryptType) {
            case XXTEA:
                result = xxteaDecrypt(source, xxteaKey);
                break;
            case AES:
                // The AES key is fetched again here, so both directions use whatever key the
                // module returns at the time of the call.
                SignatureChecker signatureModule = CoreModules.getSignatureModule();
                String aesKey = signatureModule.getAesKey(ModuleManager.getContext(), "");
                result = aesDecrypt(source, aesKey);
                break;
            case NONE:
                result = source;
                break;
        }
        return result;
    }

    public static String hexDigest(String value) {
        return Base64Codec.digest(value);
    }

    public static String aesEncrypt(String source, String aesKey) {
        return CoreModules.getSignatureModule().encryptByAes(source, aesKey);
    }

}
