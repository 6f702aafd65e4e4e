/*
 * Supplies the request-header settings for this network layer: AES as the encryption type, a key
 * from the signature module, a static product id and SDK version fields. appendOrEditParam adds
 * the version fields, and any demo entries, to each parameter map. getHeaderStr drops null keys
 * and values from the merged header map, turns it into JSON, encrypts it into a ClientHeaderInfo
 * header, and passes the result to the base class. Demo entries are only added after addDemoHeader
 * has run.
 */
package com.ralbetec.jalnoren.bbmarket.network.base;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.CoreModules;
import com.ralbetec.jalnoren.bbmarket.network.cache.header.HeaderCache;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.JsonUtils;
import com.ralbetec.jalnoren.bbmarket.util.SdkVersionProvider;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.CryptoHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;

public class BBMHeader extends BaseHeader {
    public  static final String CLASS_NAME = "com.ralbetec.jalnoren.bbmarket.network.base.BBMHeader";
    /**
     * Stays empty until addDemoHeader runs, and while empty it adds nothing to the parameters.
     */
    private static Map<String, String> mHeadDemoMap = new HashMap<>();

    private static Map<String, String> mHeadSdkVersionMap = new HashMap<>();
    static {
        mHeadSdkVersionMap.put("SdkVerID", SdkVersionProvider.getSdkVersionId() + "");
        mHeadSdkVersionMap.put("SdkVer", "3.9.1");
    }

    /**
     * 添加demo表头
     */
    public static void addDemoHeader() {

        // Malformed cached JSON is printed and skipped, but the SDK version entries below are
        // still added; repeated calls keep earlier keys and overwrite matching ones.
        String headerJson = HeaderCache.getHeadInDemoMode();
        if (!TextUtils.isEmpty(headerJson)){
            try {
                Map<String, String> headMap = JsonUtils.gson.fromJson(headerJson, new TypeToken<Map<String, String>>() {
                }.getType());
                if (headMap != null) {
                    mHeadDemoMap.putAll(headMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Put after the cached map, so these values replace any SdkVer or SdkVerID in the cached
        // demo JSON.
        mHeadDemoMap.put("SdkVer", "3.9.1");
        mHeadDemoMap.put("SdkVerID", SdkVersionProvider.getSdkVersionId() + "");
    }

    @Override
    public String getXXteaKey() {
        return CoreModules.getSignatureModule().getAesKey(BBMCoreUtil.getContext(), "");
    }

    @Override
    public String getSecretKey() {
        return BBMConstants.SECRET_KEY;
    }

    @Override
    public String getProductID() {
        // Gives "0" when setProductID was never called, since the static int starts at zero.
        return mProductID+"";
    }

    @Override
    public EncryptType getEncryptType() {
        return EncryptType.AES;
    }

    /**
     * Static, so one value is shared by every BBMHeader instance.
     */
    private static int mProductID;//业务产品ID

    public static void setProductID(int productID) {
        mProductID = productID;
    }

    @Override
    public void appendOrEditParam(Map<String, String> params) {
        //添加sdk版本信息
        if(params!=null){
            // Demo entries go in last, so a key present in both maps ends with the demo value; a
            // null map is left alone.
            params.putAll(mHeadSdkVersionMap);
            if(!mHeadDemoMap.isEmpty())
                params.putAll(mHeadDemoMap);
        }

    }

    @Override
    public Request getHeaderStr(Request request) throws IOException {
        Map<String, String> headers = getMergeHeaderMap();
        String clientHeaderInfo = "";

        if (headers != null) {
            try {
                // Removing through the iterator lets entries with a null key or value go during
                // the loop; if this throws, the map is still serialized.
                Iterator<String> it = headers.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    if (key == null || headers.get(key) == null) {
                        it.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            String headerjson = JsonUtils.gson.toJson(headers);
            // The key comes from getXXteaKey, which here returns the signature module's AES key.
            clientHeaderInfo = CryptoHelper.encrypt(EncryptType.AES, getXXteaKey(), headerjson);
        }
        Request.Builder requestBuilder = request.newBuilder();
        // Re-sets the method with the original body, so only the header changes.
        requestBuilder.method(request.method(), request.body());
        // When the header map is null or encryption gives an empty string, no ClientHeaderInfo
        // header is set, but the empty string still goes to appendedParamsRequest.
        if (!TextUtils.isEmpty(clientHeaderInfo)) {
            requestBuilder.header("ClientHeaderInfo", clientHeaderInfo);
        }

        Request build = requestBuilder.build();
        // The base class gets the encrypted header text and the AES type code.
        return appendedParamsRequest(clientHeaderInfo, EncryptType.AES.type(), build);
    }
}
