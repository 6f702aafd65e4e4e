package com.jalnoren.interfaces;

/**
 * The ad system's side of an interstitial plugin: its statistics keys and the load result.
 */
public interface IInterstitialCallback {
    void sendUmAdKey(String adName, String value);

    void loadSuccess(String adName);

    void loadFailure(String adName, String reason);
}
