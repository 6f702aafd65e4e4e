/*
 * Wires the Appodeal interstitial SDK in as this app's native-ad plugin. onCreate switches off two
 * ad networks and some permission checks, then initializes the SDK with a key read from the
 * manifest. It registers callbacks that log each event and record some of them in analytics. Each
 * showNative call counts itself in persistent storage, reports the time since the previous call as
 * a bucket label, and shows an interstitial on the UI thread if one is loaded. The stored count is
 * uploaded and cleared at the next onCreate.
 */
package com.jalnoren.plugin.appodeal;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.InterstitialCallbacks;
import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.INative;
import com.ralbetec.jalnoren.utils.CountryUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;

/**
 * 描述：appodeal v2.4.4
 */
public class PluginAppodeal extends BasePlugin implements INative {

    /**
     * Label sent with every lifecycle event, so analytics can attribute the events to this
     * network.
     */
    private String networkName = "appodeal";
    /**
     * Time of the previous showNative call in milliseconds; -1 means no call yet, so the first
     * call reports no interval.
     */
    private long lastShowTime = -1;

    @Override
    public void onCreate() {
        LogUtil.t("appodeal 2.4.4");

        // These settings are all applied before initialize runs inside initAppodeal.
        Appodeal.disableNetwork(App.get(), "vungle");
        Appodeal.disableNetwork(App.get(), "ogury");

        Appodeal.disableLocationPermissionCheck();
        Appodeal.disableWriteExternalStoragePermissionCheck();
        Appodeal.setAutoCacheNativeIcons(true);
        Appodeal.setAutoCacheNativeMedia(false);

        initAppodeal(ManifestUtil.getValueWithSubString("A9"));

        // Uploads the count that showNative stored during earlier runs, so those calls reach
        // analytics at the next start.
        reportShowCount();
    }

    private void initAppodeal(String mAppKey) {
        // INIT and REQUEST are recorded together at setup; LOADED and LOAD_FAILED arrive later
        // through the callbacks below.
        AiolosAnalytics.get().recordEvent(AdEvents.INIT, networkName);
        AiolosAnalytics.get().recordEvent(AdEvents.REQUEST, networkName);

        // Only load, load failure and click are recorded in analytics; shown and closed are just
        // logged.
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {
                logMessage("onInterstitialLoaded");
                AiolosAnalytics.get().recordEvent(AdEvents.LOADED, networkName);
            }

            @Override
            public void onInterstitialFailedToLoad() {
                logMessage("onInterstitialFailedToLoad");
                AiolosAnalytics.get().recordEvent(AdEvents.LOAD_FAILED, networkName);
            }

            @Override
            public void onInterstitialShown() {
                logMessage("onInterstitialShown");
            }

            @Override
            public void onInterstitialClicked() {
                logMessage("onInterstitialClicked");
                AiolosAnalytics.get().recordEvent(AdEvents.CLICKED, networkName);
            }

            @Override
            public void onInterstitialClosed() {
                logMessage("onInterstitialClosed");
            }

            void logMessage(String message) {
                LogUtil.t(message);
            }

        });

        // Banner callbacks only write to the log and record no analytics events.
        Appodeal.setBannerCallbacks(new BannerCallbacks() {
            @Override
            public void onBannerLoaded(int i, boolean b) {
                LogUtil.t("onBannerLoaded");
            }

            @Override
            public void onBannerFailedToLoad() {
                LogUtil.t("onBannerFailedToLoad");

            }

            @Override
            public void onBannerShown() {
                LogUtil.t("onBannerShown");

            }

            @Override
            public void onBannerClicked() {
                LogUtil.t("onBannerClicked");

            }
        });
        Appodeal.setSmartBanners(false);

        // Consent is false for Europe or the US and true elsewhere; it is passed as the last
        // initialize argument, and only the interstitial type is requested.
        boolean consentValue = !CountryUtil.isEuropeOrUS();
        LogUtil.t("appodeal consentValue:" + consentValue);
        Appodeal.initialize(App.get().mainActivity, mAppKey, Appodeal.INTERSTITIAL
                , consentValue);
    }

    @Override
    public boolean showNative() {
        LogUtil.t("PluginAppodeal showNative ");
        // Counting and timing run before availability is checked, so a call with no loaded ad is
        // still counted and still resets lastShowTime.
        recordShowCount();
        reportLoadDuration();
        return showIfLoaded();
    }

    /**
     * 展现广告
     */
    private boolean showIfLoaded() {
        // The show is posted to the UI thread, so true means an ad was loaded at check time, not
        // that it was displayed.
        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            UIUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Appodeal.show(App.get().mainActivity, Appodeal.INTERSTITIAL);
                }
            });
            return true;
        }

        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // region 展示统计
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 统计广告展示次数。
     */
    private void recordShowCount() {
        final String key = "BIAP_ST";
        // A missing key starts from 0, so the third call since the last upload stores 3.
        int count = SpUtil.getInt(key, 0);
        count++;
        SpUtil.putInt(key, count);

    }

    /**
     * 上传广告展示次数。
     */
    private void reportShowCount() {
        final String key = "BIAP_ST";
        // The -1 default tells a missing key from a stored count; removing the key after upload
        // makes the next run count from 0.
        int count = SpUtil.getInt(key, -1);
        if (count >= 0) {
            AiolosAnalytics.get().recordEvent("6717d53f-c625-4d02-b5cf-9bbc965a6a10", count + "");
            SpUtil.remove(key);
        }
    }
    // endregion

    /**
     * 统计距上次展示的间隔时长并上传。
     */
    private void reportLoadDuration() {
        if (lastShowTime > 0) {
            long diff = System.currentTimeMillis() - lastShowTime;
            String label;
            // Bucket upper bounds are inclusive: 10000 ms gives "0-10秒", 10001 gives "10-30秒", and
            // 45000 gives "30-60秒". A diff of zero or less, from a call in the same millisecond or
            // a clock set back, falls through to "error".
            if (diff > 0 && diff <= 10000) {
                label = "0-10秒";
            } else if (diff > 10000 && diff <= 30000) {
                label = "10-30秒";
            } else if (diff > 30000 && diff <= 60000) {
                label = "30-60秒";
            } else if (diff > 60000 && diff <= 120000) {
                label = "1-2分钟";
            } else if (diff > 120000 && diff <= 180000) {
                label = "2-3分钟";
            } else if (diff > 180000 && diff <= 240000) {
                label = "3-4分钟";
            } else if (diff > 240000 && diff <= 300000) {
                label = "4-5分钟";
            } else if (diff > 300000) {
                label = "5分钟以上";
            } else {
                label = "error";
            }
            AiolosAnalytics.get().recordEvent("a2df0e46-85a2-4628-9159-d3848d80ceb5", label);
        }
        // Updated on every call, including the first one, which reports nothing.
        lastShowTime = System.currentTimeMillis();
    }
}
