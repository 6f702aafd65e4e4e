/*
 * Turns a request object into an HTTP body in three steps. Gson first writes it as UTF-8 JSON into
 * an okio Buffer. CryptoHelper then encrypts that text with the type chosen in NetworkHelper and
 * the key from SharjahProjectHelper.getXxteaKey, and the encrypted string is gzip-compressed. The
 * bytes are labelled with a JSON media type although they are compressed ciphertext rather than
 * plain JSON.
 */
package com.ralbetec.android.analysis.sharjah.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.android.analysis.sharjah.util.SharjahProjectHelper;
import com.ralbetec.jalnoren.network.NetworkHelper;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.util.CryptoHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class SharjahGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    SharjahGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * Compresses data into a fresh in-memory gzip stream. finish() writes the gzip trailer before
     * the bytes are read, so the array holds a complete gzip member. On an exception it returns
     * null, and the stream is closed in either case.
     */
    private byte[] gzipWrapPostData(byte[] data) {
        GZIPOutputStream gzipOutputStream = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(data);
            gzipOutputStream.flush();
            gzipOutputStream.finish();
            byte[] postData = byteArrayOutputStream.toByteArray();
            return postData;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (gzipOutputStream != null) {
                try {
                    gzipOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the writer flushes the characters still held by the OutputStreamWriter into the
        // Buffer; reading before this could lose the tail of the JSON.
        jsonWriter.close();

        byte[] originBuffer = buffer.readByteArray();
        EncryptType encryptType = NetworkHelper.getInstance().getEncryptType();
        //xxtea加密
        String xxteaStr = CryptoHelper.encrypt(encryptType,
                SharjahProjectHelper.getXxteaKey(),
                new String(originBuffer));
        originBuffer = xxteaStr.getBytes();
        //gzip压缩
        byte[] postData = gzipWrapPostData(originBuffer);
        return RequestBody.create(MEDIA_TYPE, postData);
    }
}
