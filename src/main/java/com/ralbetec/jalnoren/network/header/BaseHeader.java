package com.ralbetec.jalnoren.network.header;

import android.text.TextUtils;

import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.HeaderProvider;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.util.CryptoHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * A dynamic header: the app's identity as JSON, encrypted with the header's type and key into
 * the "ClientHeaderInfo" header, with "EncryptType" telling the server how to read it and
 * "Signature" (MD5 of the text and the secret key) proving the sender.
 */
public abstract class BaseHeader implements HeaderProvider {
    public abstract String getXXteaKey();

    public abstract String getSecretKey();

    public abstract String getProductID();

    public abstract EncryptType getEncryptType();

    /**
     * Lets a header add or change entries of the merged map.
     */
    public void appendOrEditParam(Map<String, String> params) {
    }

    public Map<String, String> getMergeHeaderMap() {
        Map<String, String> headers = new HashMap<>();
        headers.put("ProductID", getProductID());
        headers.put("Channel", ProjectHelper.getChannelCode());
        headers.put("VerCode", String.valueOf(ProjectHelper.getAppVersionCode()));
        headers.put("VerName", ProjectHelper.getAppVersionName());
        headers.put("Lang", LanguageUtil.getLanguage());
        headers.put("Platform", "2");
        appendOrEditParam(headers);
        return headers;
    }

    @Override
    public Request getHeaderStr(Request request) throws IOException {
        String clientHeaderInfo = CryptoHelper.encrypt(getEncryptType(), getXXteaKey(), GsonUtils.toJson(getMergeHeaderMap()));
        Request.Builder builder = request.newBuilder();
        if (!TextUtils.isEmpty(clientHeaderInfo)) {
            builder.header("ClientHeaderInfo", clientHeaderInfo);
        }
        return appendedParamsRequest(clientHeaderInfo, getEncryptType().type(), builder.build());
    }

    protected Request appendedParamsRequest(String clientHeaderInfo, String encryptType, Request request) {
        return request.newBuilder()
                .header("EncryptType", encryptType)
                .header("Signature", CryptoHelper.hexDigest(clientHeaderInfo + getSecretKey()))
                .build();
    }
}
