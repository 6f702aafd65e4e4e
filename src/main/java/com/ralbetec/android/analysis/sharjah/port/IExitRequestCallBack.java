package com.ralbetec.android.analysis.sharjah.port;

/**
 * Told, with the logic's class name, when one logic has finished its exit upload.
 */
public interface IExitRequestCallBack {
    void requestCallBackInterface(String logicClassName);
}
