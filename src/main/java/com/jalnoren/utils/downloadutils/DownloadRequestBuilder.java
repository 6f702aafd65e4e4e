/*
 * Gathers string parameters into one JSON object and turns it into a UTF-8 JSON body. Each static
 * page getter appends its fixed path to the shared page base.
 */
package com.jalnoren.utils.downloadutils;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * JSON request bodies for the account/VIP server, and the VIP and agreement pages shown in the web
 * agreement view.
 */
public class DownloadRequestBuilder {
    private static final String H5_PAGES = "https://cdnjs.appvendor.example/combineVip/#/h5/";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * There is one object per builder. Repeated addParam calls with the same key overwrite it, so
     * the last value wins, and build may be called again with later additions included.
     */
    private final JSONObject params = new JSONObject();

    public static DownloadRequestBuilder create() {
        return new DownloadRequestBuilder();
    }

    public DownloadRequestBuilder addParam(String key, String value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public RequestBody build() {
        return RequestBody.create(JSON, params.toString());
    }

    public static String getVipAgreementUrl() {
        return H5_PAGES + "agreement/vip_and";
    }

    public static String getPermissionUrl() {
        return H5_PAGES + "permission/index_and";
    }

    public static String getAutoRenewUrl() {
        return H5_PAGES + "agreement/renew_and";
    }

    public static String getTermsOfServiceUrl() {
        return H5_PAGES + "agreement/terms_and";
    }

    public static String getPrivacyPolicyUrl() {
        return H5_PAGES + "agreement/privacy_and";
    }
}
