/*
 * Builds the encrypted ClientHeaderInfo header. getHeaderStr serializes the merged header map to
 * JSON, encrypts it with AES, sets the result on a rebuilt request and passes that request through
 * appendedParamsRequest. appendOrEditParam fills the map with SDK, project and push-token fields,
 * and in debug mode headerInject adds cached device-init values and the analysis device ID on top.
 * SharjahAESHeaderAspect calls headerInject on each BaseHeader.appendHeadAspectMethod call.
 */
package com.ralbetec.android.analysis.sharjah.network.head;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.util.SharjahProjectHelper;
import com.ralbetec.android.apt_annotation.HeaderInfo;
import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.HeaderProvider;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.CryptoHelper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

@HeaderInfo
public class SharjahAESHeader extends BaseHeader implements ISdkHeader, HeaderProvider {
    public static final String SHARJAH_AES_HEADER = "dynamic-header:com.ralbetec.android.analysis.sharjah.network.head.SharjahAESHeader";
    public static final String SHARJAH_AES_HEADER_PATH = "com.ralbetec.android.analysis.sharjah.network.head.SharjahAESHeader";

    @Override
    public Request getHeaderStr(Request request) throws IOException {
        String headerJson = GsonUtils.toJson(getMergeHeaderMap());
        Logger.logFormat("bb_sharjah", "header = "+headerJson);

        EncryptType encryptType = EncryptType.AES;
        // The key is the getXXteaKey() value, while the algorithm is fixed to AES, the same type
        // getEncryptType() reports.
        String clientHeadInfo = CryptoHelper.encrypt(encryptType, getXXteaKey(), headerJson);
        Request.Builder builder = request.newBuilder();
        // The rebuilt request keeps the original method and body. header() replaces any
        // ClientHeaderInfo already present, and an empty encryption result leaves that header
        // unset.
        builder.method(request.method(), request.body());
        if (!TextUtils.isEmpty(clientHeadInfo)) {
            builder.header("ClientHeaderInfo", clientHeadInfo);

        }

        Request req = builder.build();
        // The encrypted string and the AES type code are passed on even when the string is empty,
        // and the request returned from there, not req, is what this method returns.
        Request request2 = appendedParamsRequest(clientHeadInfo, encryptType.type(), req);
        Logger.logFormat("bb_sharjah", "clientHeadInfo："+clientHeadInfo);
        Logger.logFormat("bb_sharjah", "请求地址："+request2.url().toString());
        return request2;
    }

    @Override
    public EncryptType getEncryptType() {
        return EncryptType.AES;
    }

    @Override
    public String getProductID() {
        return String.valueOf(SharjahProjectHelper.getProductID());
    }

    /**
     * Aes 加解密的 key
     *
     * @return
     */
    @Override
    public String getSecretKey() {
        return "YOUR_AES_SECRET_KEY";
    }

    @Override
    public String getXXteaKey() {
        return "YOUR_XXTEA_KEY";
    }

    @Override
    public String SdkVer() {
        /**
         * sdk版本号
         */
        return "2.2.2.0";
    }

    @Override
    public String SdkVerID() {
        /**
         * sdk版本号id
         */
        return String.valueOf(222000);
    }

    /**
     * 插入sdk相关的header
     *
     * @param header header map
     */
    @Override
    public void appendOrEditParam(Map<String, String> header) {
        if (header != null) {
            header.put("SdkVer", SdkVer());
            header.put("SdkVerID", SdkVerID());
            long projectId=SharjahProjectHelper.getProjectID();
            header.put("ProjectID", String.valueOf(projectId));

            String token= AiolosAssistHelper.getPushToken();
            int tokenType = AiolosAssistHelper.getPushTokenPlatform();
            // The two push fields are added together or not at all, so a non-empty token with
            // platform -1 adds neither.
            if (!TextUtils.isEmpty(token)&&tokenType!=-1){
                header.put("Token",token);
                header.put("TokenType",String.valueOf(tokenType));
            }

            //debug模式下通过header补充测试数据
            if(BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isDebugMode()){
                headerInject(header);
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    Logger.logFormat("bb_sharjah", "SharjahAesHeader key= " + entry.getKey() + " and value= " + entry.getValue());
                }

            }
        }
    }

    /**
     * Device-init values go in first and AnalysisDeviceID is put last, so a cached
     * AnalysisDeviceID is replaced by getDeviceID().
     */
    @Override
    public void headerInject(Map<String, String> header) {
        //设备初始信息填充
        insertDeviceInitHeader(header);

        //替换分析设备ID
        header.put("AnalysisDeviceID", AiolosAssistHelper.getDeviceID());
    }

    /**
     * 缓存的设备初始化信息填充
     */
    public void insertDeviceInitHeader(Map<String, String> header) {
        if(header != null){
            try {
                String deviceInitStr = SharjahAssistHelper.getDeviceInitInfo();
                if(!TextUtils.isEmpty(deviceInitStr)){
                    // The cached string is parsed as a flat JSON object of string values. An empty
                    // string is skipped, and a parse failure is caught so that header keeps what
                    // it already had.
                    Map<String, String> map = GsonUtils.fromJson(deviceInitStr, new TypeToken<Map<String, String>>() {}.getType());
                    if(map != null && !map.isEmpty()){
                        header.putAll(map);
                        // Clearing empties only the parsed map; the entries already copied into
                        // header stay.
                        map.clear();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
