// Stand-in for com.appodeal.ads.Appodeal (Appodeal ad SDK, not served by Maven registries). Nothing
// is fetched and no ad is drawn: initialize with an app key marks the asked ad types loaded (without
// one they fail to load), show uses a loaded ad up (shown, then closed) and caches the next one.
// Callbacks come on the main thread.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public final class Appodeal {
    /** Ad type bits (the app passes 3 for interstitials). */
    public static final int INTERSTITIAL = 3;
    public static final int BANNER = 4;
    private static final int BANNER_HEIGHT = 50;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> disabledNetworks = new HashSet<>();
    private static boolean locationPermissionCheck = true;
    private static boolean storagePermissionCheck = true;
    private static boolean autoCacheNativeIcons;
    private static boolean autoCacheNativeMedia = true;
    private static boolean smartBanners = true;
    private static InterstitialCallbacks interstitialCallbacks;
    private static BannerCallbacks bannerCallbacks;
    private static boolean consent;
    private static int loadedTypes;

    private Appodeal() {}

    public static void disableNetwork(Context context, String network) {
        disabledNetworks.add(network);
    }

    public static void disableLocationPermissionCheck() {
        locationPermissionCheck = false;
    }

    public static void disableWriteExternalStoragePermissionCheck() {
        storagePermissionCheck = false;
    }

    public static void setAutoCacheNativeIcons(boolean autoCache) {
        autoCacheNativeIcons = autoCache;
    }

    public static void setAutoCacheNativeMedia(boolean autoCache) {
        autoCacheNativeMedia = autoCache;
    }

    public static void setSmartBanners(boolean enabled) {
        smartBanners = enabled;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void initialize(Activity activity, String appKey, int adTypes, boolean hasConsent) {
        consent = hasConsent;
        if (TextUtils.isEmpty(appKey)) {
            MAIN.post(() -> {
                if ((adTypes & INTERSTITIAL) != 0 && interstitialCallbacks != null) interstitialCallbacks.onInterstitialFailedToLoad();
                if ((adTypes & BANNER) != 0 && bannerCallbacks != null) bannerCallbacks.onBannerFailedToLoad();
            });
            return;
        }
        cache(adTypes);
    }

    /**
     * The user consent given at initialize.
     */
    public static boolean hasConsent() {
        return consent;
    }

    public static boolean isLoaded(int adTypes) {
        return (loadedTypes & adTypes) != 0;
    }

    public static boolean show(Activity activity, int adTypes) {
        if (activity == null || !isLoaded(adTypes)) return false;
        if ((adTypes & loadedTypes & INTERSTITIAL) != 0) {
            loadedTypes &= ~INTERSTITIAL;
            MAIN.post(() -> {
                if (interstitialCallbacks != null) {
                    interstitialCallbacks.onInterstitialShown();
                    interstitialCallbacks.onInterstitialClosed();
                }
                cache(INTERSTITIAL);
            });
        }
        if ((adTypes & loadedTypes & BANNER) != 0) {
            MAIN.post(() -> {
                if (bannerCallbacks != null) bannerCallbacks.onBannerShown();
            });
        }
        return true;
    }

    private static void cache(int adTypes) {
        loadedTypes |= adTypes & (INTERSTITIAL | BANNER);
        MAIN.post(() -> {
            if ((adTypes & INTERSTITIAL) != 0 && interstitialCallbacks != null) interstitialCallbacks.onInterstitialLoaded(false);
            if ((adTypes & BANNER) != 0 && bannerCallbacks != null) bannerCallbacks.onBannerLoaded(BANNER_HEIGHT, false);
        });
    }
}
