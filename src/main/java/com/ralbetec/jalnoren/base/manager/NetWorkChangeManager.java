/*
 * A single shared bridge subscribes itself to BBNetWorkChange when the first listener is added,
 * then fans out each state change to its own listener list. Each listener gets BaseHelper's
 * context, a connectivity-action Intent and the new status; the old status is not passed on.
 */
package com.ralbetec.jalnoren.base.manager;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ralbetec.android.networkchange.BBNetWorkChange;
import com.ralbetec.android.networkchange.port.NetWorkStateListener;
import com.ralbetec.jalnoren.base.BaseHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the app's network-state changes (BBNetWorkChange) to its listeners with the new state.
 */
public class NetWorkChangeManager implements NetWorkStateListener {
    private static final NetWorkChangeManager INSTANCE = new NetWorkChangeManager();
    private final List<NetChangeListener> listeners = new CopyOnWriteArrayList<>();
    private boolean registered;

    public static NetWorkChangeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(NetChangeListener listener) {
        // Registration happens lazily and only once; removing every listener does not unregister
        // it.
        if (!registered) {
            registered = true;
            BBNetWorkChange.getInstance(BaseHelper.getContext()).registerPageNetWorkChangeListener(this);
        }
        // Duplicates are skipped, so a listener is called once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void netWorkStateChangeCallback(int oldStatus, int newStatus) {
        // One Intent is built per change and shared by all listeners; it carries only the action
        // and no extras.
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        for (NetChangeListener listener : listeners) {
            listener.onNetChange(BaseHelper.getContext(), intent, newStatus);
        }
    }

    public interface NetChangeListener {
        void onNetChange(Context context, Intent intent, int netChange);
    }
}
