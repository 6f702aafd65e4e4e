/*
 * Retrofit request converter that writes a value to JSON through a Gson TypeAdapter and encrypts
 * it with AES using the signature module's key. The result is sent as an octet-stream body, the
 * counterpart of DecryptedGsonResponseConverter on the reply side.
 */
package com.ralbetec.jalnoren.bbmarket.network.base;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.android.base.CoreModules;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public final class EncryptedGsonRequestConverter<T> implements Converter<T, RequestBody> {
    /**
     * Parsed once and shared by all request bodies this converter creates.
     */
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream;");
    public final Gson gson;
    public final TypeAdapter<T> typeAdapter;

    public EncryptedGsonRequestConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.typeAdapter = typeAdapter;
    }

    @Override
    public final RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // The JSON is written as UTF-8 bytes into an in-memory okio buffer.
        OutputStreamWriter osw = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
        JsonWriter jsonWriter = this.gson.newJsonWriter(osw);
        typeAdapter.write(jsonWriter, value);
        // Closing flushes the writer chain into the buffer; reading the buffer first could miss
        // buffered characters.
        jsonWriter.close();


        // The bytes are turned back into text with the platform default charset.
        String json = new String(buffer.readByteArray());

        // send the plain JSON when encryption yields nothing
        String encrypt = CoreModules.getSignatureModule().encryptByAes(json, CoreModules.getSignatureModule().getAesKey(BBMCoreUtil.getContext(),""));
        if (encrypt==null)encrypt=json;
        // The encrypted text is turned into bytes with the platform default charset.
        return RequestBody.create(MEDIA_TYPE, encrypt.getBytes());
    }
}
