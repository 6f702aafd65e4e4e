package com.ralbetec.jalnoren.baseservice.module.verify;

public interface IVerifySuccessListener {
    /**
     * @param isDefault true when no question was asked (inside the avoid-verify window)
     */
    void onVerifySuccess(boolean isDefault);
}
