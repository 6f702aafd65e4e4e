package com.ralbetec.jalnoren.baseservice.imageloader;

public interface BBImageLoaderListener {
    void onSuccess();

    void onError();
}
