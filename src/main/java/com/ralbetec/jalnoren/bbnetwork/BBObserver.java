package com.ralbetec.jalnoren.bbnetwork;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Each Disposable received in onSubscribe is handed to compositeDisposable, and release() calls
 * clear on that same composite.
 */
public abstract class BBObserver<T> implements Observer<T> {

    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        compositeDisposable.add(d);
    }

    @Override
    public void onNext(@NonNull T t) {

    }

    @Override
    public void onError(@NonNull Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    /**
     * 释放请求
     */
    public void release() {
        compositeDisposable.clear();
    }
}
