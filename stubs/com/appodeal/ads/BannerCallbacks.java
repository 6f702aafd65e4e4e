// Stand-in for com.appodeal.ads.BannerCallbacks (Appodeal ad SDK, not served by Maven registries):
// the banner events the app listens to.
package com.appodeal.ads;

public interface BannerCallbacks {
    void onBannerLoaded(int height, boolean isPrecache);

    void onBannerFailedToLoad();

    void onBannerShown();

    void onBannerClicked();
}
