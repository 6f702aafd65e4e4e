package com.ralbetec.android.analysis.sharjah.network.head;

import java.util.Map;

/**
 * The SDK's own header values.
 */
public interface ISdkHeader {
    String SdkVer();

    String SdkVerID();

    void headerInject(Map<String, String> header);
}
