package com.ralbetec.android.analysis.sharjah.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.android.base.util.Logger;

/**
 * The app's own broadcasts the SDK listens for ("com.android.cookie.changed"); they are logged.
 */
public class LocalBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logFormat("bb_sharjah", "LocalBroadcastReceiver: " + intent.getAction());
    }
}
