package com.ralbetec.android.networkchange.port;

/**
 * Told of a change of the network state (NetStates types), old state first.
 */
public interface NetWorkStateListener {
    void netWorkStateChangeCallback(int oldStatus, int newStatus);
}
