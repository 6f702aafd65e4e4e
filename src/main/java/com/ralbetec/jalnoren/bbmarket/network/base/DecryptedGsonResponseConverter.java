/*
 * Retrofit response converter that reads the whole body as a string, decrypts it with AES using
 * the key from the signature module, and parses the resulting JSON with the given Gson type
 * adapter.
 */
package com.ralbetec.jalnoren.bbmarket.network.base;

import com.google.gson.TypeAdapter;
import com.ralbetec.android.base.CoreModules;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class DecryptedGsonResponseConverter<T> implements Converter<ResponseBody, T> {
    public final TypeAdapter<T> typeAdapter;

    public DecryptedGsonResponseConverter(TypeAdapter<T> typeAdapter) {
        this.typeAdapter = typeAdapter;
    }


    @Override
    public final T convert(ResponseBody body) throws IOException {

        // Reads the entire body into memory before decrypting.
        String response = body.string();

        String decrypt = CoreModules.getSignatureModule().decryptByAes(response, CoreModules.getSignatureModule().getAesKey(BBMCoreUtil.getContext(),""));

        // Unlike the request converter, there is no plain-text fallback; the decrypted string goes
        // to the adapter as it is.
        return this.typeAdapter.fromJson(decrypt);
    }
}
