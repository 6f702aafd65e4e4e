/*
 * Stand-in for the native signature library (JNI code that checks the APK's signing certificate
 * and holds the vendor keys). Native code can't load on this host: the check refuses and no
 * native key is available, so keys come from the app's settings only.
 */
package com.ralbetec.android.sign;

import android.content.Context;

public class SignatureVerify {
    public static boolean checkSignatureNative(Context context) {
        return false;
    }

    public static String getXXTeaKey(Context context) {
        return "";
    }

    public static String getADSecretKey(Context context) {
        return "";
    }

    public static String getADXXTeaKey(Context context) {
        return "";
    }

    public static String getCustomXXTeaKey(Context context, String key) {
        return "";
    }

    public static String getCustomSecretKey(Context context, String key) {
        return "";
    }
}
