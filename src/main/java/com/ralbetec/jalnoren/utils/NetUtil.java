package com.ralbetec.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.jalnoren.base.BaseHelper;

/**
 * The device's network state.
 */
public class NetUtil {
    private static ConnectivityManager connectivityManager;

    /**
     * Takes the connectivity service of the app; BaseHelper.init calls it.
     */
    public static void register() {
        connectivityManager = (ConnectivityManager) BaseHelper.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeNetwork() {
        if (connectivityManager == null) {
            register();
        }
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }

    /**
     * True when a network is connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetActive() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * True when the connected network is mobile data.
     */
    @SuppressWarnings("deprecation")
    public static boolean isUseTraffic() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
