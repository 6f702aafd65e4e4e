/*
 * Keeps one process-wide registry of page listeners and fans each network-state change out to
 * them. getInstance stores the application context, and initModule then hooks the system once for
 * that context. Each listener is wrapped with its reflected callback method and its state filter.
 * Unregistering matches listeners by identity.
 */
package com.ralbetec.android.networkchange;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.ralbetec.android.networkchange.bean.ChangeConfig;
import com.ralbetec.android.networkchange.mode.NetWorkStateMonitor;
import com.ralbetec.android.networkchange.port.NetWorkStateListener;
import com.ralbetec.android.networkchange.receiver.NetWorkStateChangeReceiver;
import com.ralbetec.android.networkchange.receiver.NetworkCallbackHelper;
import com.ralbetec.android.networkchange.util.NetworkUtils;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The network-state source of the app: initModule registers the default-network callback
 * (Android 7+) or the connectivity broadcast receiver, whose changes come back through
 * postNetState to the registered listeners, filtered by their NetWorkStateMonitor.
 */
public class BBNetWorkChange {
    private static final BBNetWorkChange instance = new BBNetWorkChange();
    private final List<ChangeConfig> listeners = new CopyOnWriteArrayList<>();
    @SuppressLint("StaticFieldLeak")
    private volatile Context context;
    @SuppressLint("StaticFieldLeak")
    private Context registeredWith;

    public static BBNetWorkChange getInstance(Context context) {
        // Every call replaces the stored context with the application one, so the latest caller's
        // context is the one initModule registers with.
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * Registers once for the app; the state at that moment is the one the first change starts
     * from.
     */
    public synchronized void initModule() {
        // getApplicationContext normally returns the same object, so repeated init calls return
        // here without adding a second callback or receiver.
        if (registeredWith == context) {
            return;
        }
        registeredWith = context;
        NetWorkChangeConstants.networkType = NetworkUtils.getNetworkTypeCode();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            manager.registerDefaultNetworkCallback(new NetworkCallbackHelper().createNetworkCallback());
        } else {
            context.registerReceiver(new NetWorkStateChangeReceiver(), new IntentFilter(NetWorkStateChangeReceiver.ACTION_CONNECTIVITY_CHANGE));
        }
    }

    public void registerPageNetWorkChangeListener(NetWorkStateListener listener) {
        ChangeConfig config = new ChangeConfig();
        config.setListener(listener);
        try {
            // Interface methods are public, so getMethod finds the callback on any implementation;
            // the annotation is read from the listener class's own method, so the filter must be
            // placed there.
            Method method = listener.getClass().getMethod("netWorkStateChangeCallback", int.class, int.class);
            config.setMethod(method);
            NetWorkStateMonitor monitor = method.getAnnotation(NetWorkStateMonitor.class);
            if (monitor != null) {
                config.setOrder(monitor.monitorFilter());
            }
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
        // Registering one listener twice adds two entries, so it is called twice per matching
        // change; unregistering removes both.
        listeners.add(config);
    }

    public void unregisterPageNetWorkChangeListener(NetWorkStateListener listener) {
        // The copy-on-write list iterates over a snapshot, so removing inside the loop throws no
        // ConcurrentModificationException.
        for (ChangeConfig config : listeners) {
            if (config.getListener() == listener) {
                listeners.remove(config);
            }
        }
    }

    public void postNetState(int oldState, int newState) {
        for (ChangeConfig config : listeners) {
            // The break limits each listener to one call per change: with a filter of {A, B} and
            // newState B the callback runs once, and a newState outside the filter calls nothing.
            for (int state : config.getOrder()) {
                if (state == newState) {
                    config.getListener().netWorkStateChangeCallback(oldState, newState);
                    break;
                }
            }
        }
    }
}
