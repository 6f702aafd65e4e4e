/*
 * Turns connectivity-change broadcasts into one debounced network state. onReceive scans all
 * networks and picks an internal message code. It posts that code to an inner Handler one second
 * later, first removing any pending message with the previous code. The Handler maps the code to a
 * NetStates value. updateState forwards that value to BBNetWorkChange only when it differs from
 * the shared NetWorkChangeConstants.networkType, then overwrites that field. The first broadcast
 * after construction is dropped.
 */
package com.ralbetec.android.networkchange.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.networkchange.BBNetWorkChange;
import com.ralbetec.android.networkchange.NetWorkChangeConstants;
import com.ralbetec.android.networkchange.mode.NetStates;

import java.lang.ref.WeakReference;

public class NetWorkStateChangeReceiver extends BroadcastReceiver {

    public static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Message code sent by the previous broadcast; the next broadcast removes pending messages
     * with this code so only the newest scan result is delivered.
     */
    private int lastState;

    /**
     * Becomes true on the first matching broadcast, which returns without scanning.
     */
    private boolean firstReceived = false;

    /**
     * Message codes 0 and 2 map to none and mobile, while 4 (wifi only) and 5 (wifi with mobile)
     * both map to wifi; any other code, including 1, is ignored.
     */
    class ReceiverHandler extends Handler {

        WeakReference<NetWorkStateChangeReceiver> receiverRef;

        private ReceiverHandler(NetWorkStateChangeReceiver receiver) {
            receiverRef = new WeakReference<>(receiver);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (receiverRef != null) {
                NetWorkStateChangeReceiver receiver = receiverRef.get();
                if (receiver != null) {
                    switch (msg.what) {
                        case NetStates.TYPE_NONE:
                            onNoNetworkMessage(receiver);
                            break;
                        case NetStates.TYPE_MOBILE:
                            onMobileMessage(receiver);
                            break;
                        case 4:
                            onWifiDirectMessage(receiver);
                            break;
                        case 5:
                            onWifiMessage(receiver);
                            break;
                    }
                }
            }

        }
    }

    /**
     * Built by a no-argument Handler constructor, so it uses the Looper of the thread that
     * constructs this receiver.
     */
    private ReceiverHandler handler = new ReceiverHandler(this);

    /**
     * 通知手机网络
     */
    private void setMobileState() {
        updateState(NetStates.TYPE_MOBILE);
    }

    /**
     * 通知wifi网络
     */
    private void notifyWifi() {
        updateState(NetStates.TYPE_WIFI);
    }

    static void onWifiMessage(NetWorkStateChangeReceiver netWorkStateChangeReceiver) {
        netWorkStateChangeReceiver.notifyWifi();
    }

    /**
     * Gives the same result as notifyWifi and is reached from message code 4 instead of 5.
     */
    private void notifyWifiDirect() {
        updateState(NetStates.TYPE_WIFI);
    }

    static void onMobileMessage(NetWorkStateChangeReceiver netWorkStateChangeReceiver) {
        netWorkStateChangeReceiver.setMobileState();
    }

    static void onWifiDirectMessage(NetWorkStateChangeReceiver netWorkStateChangeReceiver) {
        netWorkStateChangeReceiver.notifyWifiDirect();
    }

    private void setNoNetwork() {
        updateState(NetStates.TYPE_NONE);
    }

    /**
     * 通知无网络状态
     */
    static void onNoNetworkMessage(NetWorkStateChangeReceiver netWorkStateChangeReceiver) {
        netWorkStateChangeReceiver.setNoNetwork();
    }

    /**
     * Posts the old and new values to BBNetWorkChange before overwriting the shared field, so the
     * listener still sees the prior state; an unchanged value posts nothing.
     * NetworkCallbackHelper.notifyNetState applies the same check to the same field.
     */
    public void updateState(@NetStates.NetStateDef int netState) {
        if (NetWorkChangeConstants.networkType != netState) {
            BBNetWorkChange.getInstance(ModuleManager.getContext()).postNetState(NetWorkChangeConstants.networkType, netState);
            NetWorkChangeConstants.networkType = netState;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared case-insensitively with the connectivity-change action.
        if (intent.getAction().equalsIgnoreCase(ACTION_CONNECTIVITY_CHANGE)) {
            if (!firstReceived) {
                firstReceived = true;
                return;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) ModuleManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // Stays 0 (no network) when getAllNetworks returns null or no connected wifi or
                // mobile network is found.
                int msgType = 0;
                Network[] networks = connectivityManager.getAllNetworks();
                if (networks != null) {
                    boolean isMobileConnect = false;
                    boolean isWifiDirect = false;
                    for (int i = 0; i < networks.length; i++) {
                        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                        if (networkInfo == null) {
                            continue;
                        }
                        // The code depends on scan order: networks [mobile, wifi] give 2 then 5,
                        // and [wifi, mobile] give 4 then 5; once both types have been seen, any
                        // later network of either type keeps the code at 5.
                        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.isConnected()) {
                            if (isWifiDirect) {
                                msgType = 5;
                            } else {
                                msgType = 2;
                            }
                            isMobileConnect = true;
                        }
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected()) {
                            if (isMobileConnect) {
                                msgType = 5;
                            } else {
                                msgType = 4;
                            }
                            isWifiDirect = true;
                        }
                    }
                }
                // Each new broadcast cancels the pending message from the previous one, so a burst
                // of broadcasts less than 1000 ms apart produces a single state update.
                handler.removeMessages(lastState);
                handler.sendEmptyMessageDelayed(msgType, 1000l);
                lastState = msgType;
            }
        }
    }
}
