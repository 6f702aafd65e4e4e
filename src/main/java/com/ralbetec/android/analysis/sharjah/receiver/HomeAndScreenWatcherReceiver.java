/*
 * Watches system broadcasts for the Home key, recent apps, screen lock and screen state.
 * Close-system-dialogs broadcasts are filtered by their reason extra, debounced, and turned into a
 * HomeKeyCallBack call for homekey, recentapps and lock. Screen-on, screen-off and user-present
 * actions, and the assist reason, are only logged.
 */
package com.ralbetec.android.analysis.sharjah.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.android.base.util.Logger;

/**
 * Description：
 * 监听Home键与息屏
 */
public class HomeAndScreenWatcherReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "HomeReceiver";
    private static final String REASON_EXTRA = "reason";

    private static final String ASSIST_REASON = "assist";

    public static final String RECENT_APPS_REASON = "recentapps";
    public static final String HOME_KEY_REASON = "homekey";
    private static final String LOCK_REASON = "lock";

    /**
     * Timestamp and reason of the last accepted close-dialogs event. Starting the time at 0 lets
     * the first event through, since its gap is far above 100 ms.
     */
    private long lastEventTime;
    private String lastReason = "";

    /**
     * Optional listener. Each call site checks it for null, so events that arrive before
     * setCallback are only logged.
     */
    private HomeKeyCallBack callback;

    public void setCallback(HomeKeyCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            Logger.logFormat("bb_sharjah","HomeReceiver Context: " + context.getClass().getSimpleName() + " onReceive: action: " + action);
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(REASON_EXTRA);
                Logger.logFormat("bb_sharjah","HomeReceiver" + "reason: " + reason);

                // A repeat of the same reason within 100 ms is dropped. Homekey at t=1000 and
                // again at t=1050 fires once, while homekey then lock at t=1050 fires both.
                // TextUtils.equals also treats two null reasons as equal.
                if (System.currentTimeMillis() - lastEventTime < 100
                        && TextUtils.equals(lastReason, reason)) {
                    return;
                } else {
                    // Time and reason are stored before the reason is matched, so unrecognized or
                    // null reasons also restart the 100 ms window.
                    lastEventTime = System.currentTimeMillis();
                    lastReason = reason;

                    if (HOME_KEY_REASON.equals(reason)) {
                        Logger.logFormat("bb_sharjah",
                                "HomeReceiver" + "短按Home键");
                        if (callback != null) {
                            callback.clickHomeKeyCallBack(true, HOME_KEY_REASON);
                        }
                    } else if (RECENT_APPS_REASON.equalsIgnoreCase(reason)) {
                        Logger.logFormat("bb_sharjah",
                                "HomeReceiver" + "长按Home键 或者 activity切换键");
                        if (callback != null) {
                            callback.clickHomeKeyCallBack(true, RECENT_APPS_REASON);
                        }
                    } else if (LOCK_REASON.equals(reason)) {
                        Logger.logFormat("bb_sharjah","HomeReceiver" + "锁屏");
                        if (callback != null) {
                            callback.clickHomeKeyCallBack(true, LOCK_REASON);
                        }
                    } else if (ASSIST_REASON.equals(reason)) {
                        Logger.logFormat("bb_sharjah",
                                "HomeReceiver" + "长按Home键");
                    }
                }
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                Logger.logFormat("bb_sharjah","HomeReceiver" + " ACTION_SCREEN_ON");
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                Logger.logFormat("bb_sharjah","HomeReceiver" + " ACTION_SCREEN_OFF");
            } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
                Logger.logFormat("bb_sharjah",
                        "HomeReceiver" + " ACTION_USER_PRESENT");
            }
        }
    }
}
