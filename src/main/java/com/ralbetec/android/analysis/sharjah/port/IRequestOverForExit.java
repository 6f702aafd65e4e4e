package com.ralbetec.android.analysis.sharjah.port;

/**
 * Told when a logic's upload request is over, while the app exits.
 */
public interface IRequestOverForExit {
    void iRequestCallBackForExit();
}
