package com.ralbetec.jalnoren.baseservice.module.verify;

public interface IVerifyFailListener {
    /**
     * @param isDefault true when no verify could be shown at all (no verify library)
     */
    void onVerifyFail(boolean isDefault);
}
