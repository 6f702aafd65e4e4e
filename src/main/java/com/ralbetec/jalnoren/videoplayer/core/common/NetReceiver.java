package com.ralbetec.jalnoren.videoplayer.core.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.jalnoren.utils.NetUtil;

/**
 * Connectivity changes seen by a player; subclasses act on them after this logs the new state.
 */
public class NetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        L.i("network changed, active: " + NetUtil.isNetActive());
    }
}
