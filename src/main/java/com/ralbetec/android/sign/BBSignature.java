/*
 * Singleton module that supplies keys and AES helpers through SignatureChecker and registers
 * itself with ModuleManager under the name signature. Keys are read with SignConfigReader, using
 * names from string resources or from the caller. When a value read this way starts with the fixed
 * prefix, the matching SignatureVerify method supplies the key instead. AES work is delegated to
 * Core.Companion and signature checking to SignatureVerify.checkSignatureNative. init registers
 * the static instance, so getInstance has to run first.
 */
package com.ralbetec.android.sign;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.CoreModules;
import com.ralbetec.android.base.DuplicateModuleException;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.module.SignatureChecker;
import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.security.Core;
import com.ralbetec.android.sign.util.ProtectCheckHelper;
import com.ralbetec.android.sign.util.SignConfigReader;
import com.ralbetec.jalnoren.sign.R;

import java.nio.charset.StandardCharsets;

public class BBSignature extends BaseModule<BBSignature> implements SignatureChecker {
    /**
     * Config entry names for the server key and its optional second part, joined by getAesKey.
     */
    private static final String SECURED_SERVER_KEY = "SECURED_SERVER_KEY";
    private static final String SECURED_SERVER_KEY_H = "SECURED_SERVER_KEY_H";

    @SuppressLint("StaticFieldLeak")
    private volatile static BBSignature bbSignature;

    private BBSignature(Context context, boolean isDebug) {
        super(context, isDebug);
        // Copies the debug flag into a static on ProtectCheckHelper.
        ProtectCheckHelper.IS_DEBUG = isDebug;
    }

    /**
     * Constructs only while the field is null; after that, calls return the stored instance and
     * their context and isDebug arguments have no effect.
     */
    public static BBSignature getInstance(Context context, boolean isDebug) {
        if (bbSignature == null) {
            synchronized (BBSignature.class) {
                bbSignature = new BBSignature(context, isDebug);
            }
        }
        return bbSignature;
    }

    @Override
    public String getAesKey(Context context, String s) {
        // String.valueOf turns a missing entry into the text null. The second part is appended
        // after a semicolon only when present and non-empty, so key A with part B gives A;B.
        String key = String.valueOf(SignConfigReader.readConfig(ModuleManager.getContext(), SECURED_SERVER_KEY));
        Object keyH = SignConfigReader.readConfig(ModuleManager.getContext(), SECURED_SERVER_KEY_H);
        String kH = null;
        if (keyH != null) {
            kH = String.valueOf(keyH);
        }
        if (!TextUtils.isEmpty(kH)) {
            key += (";" + kH);
        }
        return key;
    }

    @Override
    public String desc() {
        // Empty string in debug mode, null otherwise.
        if (isDebug) {
            return "";
        }
        return null;
    }

    @Override
    public String encryptByAes(String data, String subKey) {
        // The plaintext is encoded as UTF-8 before encryption, and subKey is passed through
        // unchanged.
        return Core.Companion.encryptAes(data.getBytes(StandardCharsets.UTF_8), subKey);
    }

    @Override
    public String decryptByAes(String key, String subKey) {
        try {
            // Returns the input unchanged when decryption throws or decodes to an empty string.
            String s = new String(Core.Companion.decryptAes(key, subKey), StandardCharsets.UTF_8);
            if (!TextUtils.isEmpty(s)) {
                return s;
            }
        } catch (Exception e) {
        }
        return key;
    }

    @Override
    public String getXXTeaKey(Context context) {
        // The config entry name comes from a string resource, and that entry is then read.
        String res = ModuleManager.getContext().getString(R.string.ndk_business_xxtea_key);
        String key = String.valueOf(SignConfigReader.readConfig(ModuleManager.getContext(), res));
        // A value with the fixed prefix is replaced by SignatureVerify's key for the same role;
        // the ad and custom key getters below follow the same pattern.
        if (key.startsWith("examplevendor")){
            return SignatureVerify.getXXTeaKey(context);
        }
        return key;
    }

    @Override
    public String getSecretKey(Context context) {
        return Core.Companion.secretKey();
    }

    @Override
    public String getADSecretKey(Context context) {
        String res = ModuleManager.getContext().getString(R.string.ndk_ad_network_secret_key);
        String key = String.valueOf(SignConfigReader.readConfig(ModuleManager.getContext(), res));
        if (key.startsWith("examplevendor")){
            return SignatureVerify.getADSecretKey(context);
        }
        return key;
    }

    @Override
    public String getADXXTeaKey(Context context) {
        String res = ModuleManager.getContext().getString(R.string.ndk_ad_network_xxtea_key);
        String key = String.valueOf(SignConfigReader.readConfig(ModuleManager.getContext(), res));
        if (key.startsWith("examplevendor")){
            return SignatureVerify.getADXXTeaKey(context);
        }
        return key;
    }

    @Override
    public boolean checkSignature(Context context) {
        return SignatureVerify.checkSignatureNative(context);
    }

    @Override
    public String getCustomXXTeaKey(Context context, String key) {
        // Here the caller's name is read directly, with no resource lookup, and the same name is
        // passed on to SignatureVerify.
        String key1 = String.valueOf(SignConfigReader.readConfig(ModuleManager.getContext(), key));
        if (key1.startsWith("examplevendor")){
            return SignatureVerify.getCustomXXTeaKey(context,key);
        }
        return key1;
    }

    @Override
    public String getCustomSecretKey(Context context, String key) {
        String key1 = String.valueOf(SignConfigReader.readConfig(ModuleManager.getContext(), key));
        if (key1.startsWith("examplevendor")){
            return SignatureVerify.getCustomSecretKey(context,key);
        }
        return key1;
    }

    @Override
    public void release() {

    }

    @Override
    public BBSignature getIModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "signature";
    }

    @Override
    public int getModuleVersion() {
        return 11000;
    }

    @Override
    public String[] listDependencies() {
        // Contains one empty-string entry rather than being an empty array.
        return new String[]{""};
    }

    public void init() {
        try {
            // Registers only when CoreModules has no signature module yet. A
            // DuplicateModuleException is printed and swallowed, and in that case the log line is
            // skipped.
            if (CoreModules.getSignatureModule() == null) {
                ModuleManager.addModule(bbSignature.getModuleName(), bbSignature);
            }
            Logger.logObject("==bbSignature==添加到BBModuleManager");
        } catch (DuplicateModuleException e) {
            e.printStackTrace();
        }
    }
}
