/*
 * Logs requests and successful responses whose URL starts with one of two configured prefixes,
 * decrypting the AES-encrypted parts so they can be read in the log. The request is logged before
 * chain.proceed and the response after it, and the response is returned unchanged. The response
 * body is buffered and read from a clone, so whoever reads response.body() later still gets the
 * full body. Every decrypt or parse step catches its own exception and falls back to logging the
 * raw text, and failures in the request logging do not stop the call.
 */
package com.ralbetec.jalnoren.bbmarket.network.base;

import android.text.TextUtils;

import com.ralbetec.android.base.CoreModules;
import com.ralbetec.jalnoren.bbmarket.util.AppLogger;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.JsonUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

public final class DecryptLogInterceptor implements Interceptor {
    /**
     * Matched with startsWith against the full URL; the list is public and can be changed after
     * construction.
     */
    public final ArrayList<String> urlPrefixes = new ArrayList<>();

    public DecryptLogInterceptor() {
        // The list holds the prefixes as they were when the interceptor was built.
        urlPrefixes.add(BBMConstants.getBaseUrlPrefix());
        urlPrefixes.add(BBMConstants.getApiUrlPrefix());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();


        try {//log request info
            if (request != null) {
                String requestUrl = request.url().url().toString();
                // The break makes sure a URL matching both prefixes is logged only once.
                for (String urlPrefix : urlPrefixes) {
                    if (requestUrl.startsWith(urlPrefix)) {
                        AppLogger.log("i", "BBM_请求", "Url   : " + request.url().url().toString());
                        AppLogger.log("i", "BBM_请求", "Method   : " + request.method());
                        // An IOException from writing the body is caught by the surrounding try.
                        logRequestBody(request);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Outside the try blocks, so a network failure reaches the caller.
        Response response = chain.proceed(request);


        try {//log response info
            boolean isProcess = false;
            // Only 2xx responses are logged; all others are returned without logging.
            if (response != null && response.isSuccessful()) {
                String fullUrl = response.request().url().url().toString();
                for (String urlPrefix : urlPrefixes) {
                    if (fullUrl.startsWith(urlPrefix)) {
                        isProcess = true;
                    }
                }
                if (isProcess) {
                    //解密HeaderInfo
                    String clientHeaderInfo = response.request().headers().get("ClientHeaderInfo");
                    TreeMap<String, String> head = null;
                    try {
                        if (!TextUtils.isEmpty(clientHeaderInfo)) {
                            try {
                                // If decryption throws or returns null, the encrypted header text
                                // is kept and logged as it is.
                                String deClientHeaderInfo = CoreModules.getSignatureModule().decryptByAes(clientHeaderInfo, CoreModules.getSignatureModule().getAesKey(BBMCoreUtil.getContext(), ""));
                                if (deClientHeaderInfo != null) {
                                    clientHeaderInfo = deClientHeaderInfo;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // If parsing fails, head stays null and the fallback branch logs the
                        // string instead.
                        head = JsonUtils.gson.fromJson(clientHeaderInfo, new ClientHeaderTypeToken().getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (head == null) {
                        AppLogger.log("i", "BBM_请求", "Heads ClientHeaderInfo: " + clientHeaderInfo);
                    } else {
                        AppLogger.log("i", "BBM_请求", "Heads ClientHeaderInfo: " + JsonUtils.gson.toJson(head));
                    }

                    ResponseBody body = response.body();
                    long contentLength = body.contentLength();
                    BufferedSource source = body.source();
                    try {
                        // Asking for Long.MAX_VALUE bytes buffers the whole body in memory without
                        // consuming the source.
                        source.request(Long.MAX_VALUE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Buffer buffer = source.buffer();
                    // UTF-8 is used when there is no content type or it carries no charset.
                    Charset charset = Charset.forName("UTF-8");
                    MediaType contentType = body.contentType();
                    if (contentType != null) {
                        charset = contentType.charset();
                        if (charset == null) charset = Charset.forName("UTF-8");
                        contentType.type();
                    }


                    // Only an explicit zero length skips; an unknown length (-1) still reads the
                    // buffer.
                    if (contentLength != 0) {
                        // Reading from a clone leaves the original buffer intact for the real
                        // consumer.
                        String nBody = buffer.clone().readString(charset);
                        if (!TextUtils.isEmpty(nBody)) {
                            // Only the header value "0" skips decryption; an absent header reads
                            // as null, so the body is decrypted.
                            if (!"0".equals(response.headers().get("Content-EncryptType"))) {
                                try {
                                    // If decryption throws, nBody keeps the raw text, which is
                                    // then tried as JSON.
                                    nBody = CoreModules.getSignatureModule().decryptByAes(nBody, CoreModules.getSignatureModule().getAesKey(BBMCoreUtil.getContext(), ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (TextUtils.isEmpty(nBody)) {
                                AppLogger.log("i", "BBM_请求", "Response wrong,data is empty");
                            } else {
                                try {
                                    // A body that is not a JSON object throws here and is printed,
                                    // not logged.
                                    JSONObject jsonObject = new JSONObject(nBody);
                                    AppLogger.log("i", "BBM_请求", "Response decode: " + jsonObject);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                }
            }
        } catch (Error e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Writes the body into its own buffer and leaves the request as it is; the caller's try
     * catches failures.
     */
    public static void logRequestBody(Request request) throws IOException {
        RequestBody requestBody = request.body();
        Charset charset = null;
        String type = null;

        if (requestBody != null) {

            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset();
                type = contentType.type();
            }
            // type holds the top-level type, so multipart bodies of any
            // subtype are logged only as a file marker.
            if ("multipart".equals(type)) {
                AppLogger.log("i", "BBM_请求", "Body is file");
            } else {
                // UTF-8 is used when the content type names no charset.
                if (charset == null) charset = StandardCharsets.UTF_8;
                String body = buffer.readString(charset);

                // The raw body is always logged before any decryption is attempted.
                AppLogger.log("i", "BBM_请求", "Body: " + body);
                if (!TextUtils.isEmpty(body)) {
                    try {
                        // A plain body that cannot be decrypted only prints the exception; the raw
                        // log line above remains.
                        String decodedBody = CoreModules.getSignatureModule().decryptByAes(body, CoreModules.getSignatureModule().getAesKey(BBMCoreUtil.getContext(), ""));
                        AppLogger.log("i", "BBM_请求", "Body decode: " + decodedBody);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
