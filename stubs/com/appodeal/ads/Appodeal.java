// Stand-in for com.appodeal.ads.Appodeal (Appodeal ad SDK, not served by Maven registries). Nothing
// is fetched and no ad is drawn: initialize with an app key marks an asked interstitial loaded
// (without one it fails to load), show uses it up (shown, then closed) and caches the next one.
// The network, permission, cache and banner settings change nothing here (the app asks for no
// banner). Callbacks come on the main thread.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class Appodeal {
    /** The interstitial ad type (the app passes 3). */
    public static final int INTERSTITIAL = 3;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static InterstitialCallbacks interstitialCallbacks;
    private static boolean consent;
    private static boolean loaded;

    private Appodeal() {}

    public static void disableNetwork(Context context, String network) {
    }

    public static void disableLocationPermissionCheck() {
    }

    public static void disableWriteExternalStoragePermissionCheck() {
    }

    public static void setAutoCacheNativeIcons(boolean autoCache) {
    }

    public static void setAutoCacheNativeMedia(boolean autoCache) {
    }

    public static void setSmartBanners(boolean enabled) {
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
    }

    public static void initialize(Activity activity, String appKey, int adTypes, boolean hasConsent) {
        consent = hasConsent;
        if ((adTypes & INTERSTITIAL) == 0) {
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            MAIN.post(() -> {
                if (interstitialCallbacks != null) interstitialCallbacks.onInterstitialFailedToLoad();
            });
            return;
        }
        cache();
    }

    /**
     * The user consent given at initialize.
     */
    public static boolean hasConsent() {
        return consent;
    }

    public static boolean isLoaded(int adTypes) {
        return loaded && (adTypes & INTERSTITIAL) != 0;
    }

    public static boolean show(Activity activity, int adTypes) {
        if (activity == null || !isLoaded(adTypes)) return false;
        loaded = false;
        MAIN.post(() -> {
            if (interstitialCallbacks != null) {
                interstitialCallbacks.onInterstitialShown();
                interstitialCallbacks.onInterstitialClosed();
            }
            cache();
        });
        return true;
    }

    private static void cache() {
        loaded = true;
        MAIN.post(() -> {
            if (interstitialCallbacks != null) interstitialCallbacks.onInterstitialLoaded(false);
        });
    }
}
