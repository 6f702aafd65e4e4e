package com.ralbetec.android.networkchange;

/**
 * The last network state posted (a NetStates type), shared by the receiver and the callback.
 */
public class NetWorkChangeConstants {
    public static int networkType = -1;
}
