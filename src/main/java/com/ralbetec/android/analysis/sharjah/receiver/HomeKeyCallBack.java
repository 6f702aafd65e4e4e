package com.ralbetec.android.analysis.sharjah.receiver;

/**
 * Told when the app goes to the background (or back), with the reason: homekey, recentapps, lock.
 */
public interface HomeKeyCallBack {
    void clickHomeKeyCallBack(boolean isBackground, String reason);
}
