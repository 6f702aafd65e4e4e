// Stand-in for the self-promotion SDK's recommendation callback (wmrecommend, not served by Maven
// registries): onShow reports the exposure; onClick reports the click and holds its action (open
// the app when installed: state 3, else its store page: state 1) until the host says next(), or
// drops it on cancel().
package com.ralbetec.jalnoren.wmrecommend.core.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.HashMap;
import java.util.Map;

public class RecommendsCallbackImpl {
    private Runnable pending;

    public void onShow(RecommendsBean bean) {
        WMRCoreManager.getInstance().exposureApp(bean.getPackageNameKey());
    }

    public void onClick(RecommendsBean bean, IClickActionCallback callback) {
        Context context = BaseHelper.getContext();
        String appKey = bean.getPackageNameKey();
        WMRCoreManager.getInstance().report(appKey, "click");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(appKey);
        String market = TextUtils.isEmpty(bean.getCurJumpMarketPackageName()) ? appKey : bean.getCurJumpMarketPackageName();
        pending = launch != null ? () -> context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                : () -> openStore(context, market);
        if (callback.filterCallback()) {
            next();
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("appKey", appKey);
        data.put("appName", bean.getAppName());
        callback.actionState(launch != null ? 3 : 1, data);
    }

    public void next() {
        Runnable action = pending;
        pending = null;
        if (action != null) {
            action.run();
        }
    }

    public void cancel() {
        pending = null;
    }

    private static void openStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
