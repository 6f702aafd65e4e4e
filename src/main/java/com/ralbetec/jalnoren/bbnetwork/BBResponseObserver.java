/*
 * Turns each Retrofit Response into onSuccess or onFail hooks, while onNext, onError and
 * onComplete stay final. A 2xx response with a body reaches onSuccess(T). A non-2xx response, a
 * 2xx with a null body, a stream error or an exception thrown by a hook all reach onFail(Response,
 * Throwable), which by default forwards to onFail(Throwable). Exceptions from hooks are wrapped,
 * logged through NetLogUtil and printed, and never rethrown.
 */
package com.ralbetec.jalnoren.bbnetwork;

import com.ralbetec.jalnoren.bbnetwork.util.NetLogUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import retrofit2.Response;

/**
 * Description: 回调中抛出的异常统一捕获并记录，不向外抛出
 */
public abstract class BBResponseObserver<T> extends BBObserver<Response<T>> {

    @Override
    public final void onNext(@NonNull Response<T> response) {
        try {
            if (response.isSuccessful()) {
                onSuccess(response);
            } else {
                onFail(response, createHttpError(response));
            }
        } catch (Throwable e) {
            // If a hook throws, onFail is called again with the wrapped error, so a subclass can
            // see onFail twice for one response, for example when its own onFail threw from inside
            // onSuccess(Response).
            Throwable throwable = wrapAndLogError(e);
            throwable.printStackTrace();
            try {
                onFail(response, throwable);
            } catch (Throwable e2) {
                wrapAndLogError(e2).printStackTrace();
            }
        }
    }

    @Override
    public final void onError(@NonNull Throwable e) {
        try {
            // No Response exists on a stream error, so null is passed and the message is prefixed;
            // a null original message gives "-999_null".
            onFail(null, new Throwable("-999_" + e.getMessage()));
        } catch (Throwable throwable) {
            wrapAndLogError(throwable).printStackTrace();
        }
    }

    @Override
    public final void onComplete() {
        try {
            onCompleted();
        } catch (Throwable e) {
            wrapAndLogError(e).printStackTrace();
        }
    }

    public void onSuccess(@NonNull Response<T> t) {
        if (t.body() != null) {
            onSuccess(t.body());
        } else {
            onFail(t, createHttpError(t));
        }
    }

    public void onSuccess(@NonNull T t) {
    }

    public void onFail(@NonNull Throwable error) {
    }

    public void onFail(@Nullable Response<T> response, @NonNull Throwable throwable) {
        onFail(throwable);
    }

    public void onCompleted() {
    }

    private Throwable createHttpError(Response<T> response) {
        // For example, status 404 with message "Not Found" gives "code:404,message:Not Found".
        return new Throwable("code:" + response.code() + ",message:" + response.message());
    }

    private Throwable wrapAndLogError(Throwable throwable) {
        // The message is "-995_" plus toString() of the original, and the stack trace is copied so
        // the log points at the original throw site; a NullPointerException without a message
        // gives "-995_java.lang.NullPointerException".
        Throwable wrapped = new Throwable(
                "-995_" + throwable.toString());
        wrapped.setStackTrace(throwable.getStackTrace());
        NetLogUtil.e("BBNetwork", wrapped);
        return wrapped;
    }
}
