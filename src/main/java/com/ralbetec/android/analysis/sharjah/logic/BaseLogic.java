package com.ralbetec.android.analysis.sharjah.logic;

import com.ralbetec.android.analysis.sharjah.port.IRequestOverForExit;

/**
 * A piece of the SDK's business logic: keeps its data, uploads it, and tells the exit listener
 * when its upload is over.
 */
public abstract class BaseLogic {
    private IRequestOverForExit requestOverForExitListener;

    public abstract void updateSessionDataMethod();

    public abstract void uploadRecodeInfo();

    /**
     * Uploads at once whatever the logic holds.
     */
    public abstract void coerceUploadReport();

    public IRequestOverForExit getRequestOverForExitListener() {
        return requestOverForExitListener;
    }

    public void setRequestOverForExitListener(IRequestOverForExit requestOverForExitListener) {
        this.requestOverForExitListener = requestOverForExitListener;
    }
}
