package com.ralbetec.android.config.library.interfaces;

import com.ralbetec.android.config.library.bean.VerData;

/**
 * The answer to a config request: the config, then its version block; or an error text.
 */
public interface ConfigCallback<T> {
    void onSuccess(T data);

    void onVerData(VerData verData);

    void onError(String message);
}
