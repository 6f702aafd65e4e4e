package com.ralbetec.android.analysis.interfaces;

/**
 * Gives the Sharjah SDK the Aiolos session id and device-init info each time it asks.
 */
public interface IAiolosParamFetcher {
    String getCurrentSessionId();

    String getDeviceInitInfo();
}
