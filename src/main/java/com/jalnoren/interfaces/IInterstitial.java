package com.jalnoren.interfaces;

/**
 * An interstitial ad plugin: loads an ad of the given format, shows it once loaded.
 */
public interface IInterstitial {
    void init(IInterstitialCallback callback, String adFormat, String appId, String adUnitId);

    void show(String adUnitId);

    boolean isLoaded();

    /**
     * True when the plugin can serve ads here.
     */
    boolean check();
}
