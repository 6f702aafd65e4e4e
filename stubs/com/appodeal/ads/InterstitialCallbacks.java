// Stand-in for com.appodeal.ads.InterstitialCallbacks (Appodeal ad SDK, not served by Maven
// registries): the interstitial events the app listens to.
package com.appodeal.ads;

public interface InterstitialCallbacks {
    void onInterstitialLoaded(boolean isPrecache);

    void onInterstitialFailedToLoad();

    void onInterstitialShown();

    void onInterstitialClicked();

    void onInterstitialClosed();
}
