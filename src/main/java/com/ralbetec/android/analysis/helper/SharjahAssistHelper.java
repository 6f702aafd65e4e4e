package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;

/**
 * Static calls into the started Sharjah SDK for its own parts.
 */
public class SharjahAssistHelper {
    /**
     * The device-init info uploads wait for; null before the SDK's start.
     */
    public static String getDeviceInitInfo() {
        return BBSharjahAnalysis.getInstance().getDeviceInitInfo();
    }

    public static void resetCheckDevelopmentHistroyAlbumInfoMap() {
        IBBSharjahAnalysis analysis = BBSharjahAnalysis.getInstance().getAnalysis();
        if (analysis != null) {
            analysis.resetCheckDevelopmentHistroyAlbumInfoMap();
        }
    }
}
