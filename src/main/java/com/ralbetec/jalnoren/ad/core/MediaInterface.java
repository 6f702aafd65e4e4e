package com.ralbetec.jalnoren.ad.core;

/**
 * What an ad video reports to its placement (times in seconds).
 */
public interface MediaInterface {
    void onPrepared(int totalSecond, int totalSecondPlusOne);

    void onUpdated(int remainingSecond);

    void onComplete(int totalSecond);

    void onError(int what, int extra);
}
