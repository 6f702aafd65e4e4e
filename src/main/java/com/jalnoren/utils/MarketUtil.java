/*
 * Picks one of three outcomes for a recommended app and tells the adapter before acting: launching
 * it, stopping when offline, or going to the store. The adapter hears launchApp, or isNoNetActive,
 * or isStartToDownloadApkOrOpenMarket followed by openMarket.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.interfaces.OpenRecommendAppAdapter;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.NetUtil;

/**
 * Opens a recommended app: launches it when installed, else its store page (its url in the
 * browser when no store app is there).
 */
public class MarketUtil {
    private static final String STORE_PACKAGE = "com.android.vending";

    public static void openRecommendApp(OpenAppBean bean, OpenRecommendAppAdapter adapter) {
        Context context = BaseHelper.getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(bean.appKey);
        if (launch != null) {
            adapter.launchApp(bean);
            // The new-task flag lets the launch start from a context that is not an activity.
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        if (!NetUtil.isNetActive()) {
            adapter.isNoNetActive(bean);
            return;
        }
        adapter.isStartToDownloadApkOrOpenMarket(bean);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + bean.appKey))
                .setPackage(STORE_PACKAGE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The store app is tried first. When it can't handle the link, the url opens in the
        // browser, and with no url nothing opens, yet openMarket is still reported.
        if (market.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(market);
        } else if (!TextUtils.isEmpty(bean.url)) {
            ApkUtil.openBrowser(bean.url, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        adapter.openMarket(bean);
    }
}
