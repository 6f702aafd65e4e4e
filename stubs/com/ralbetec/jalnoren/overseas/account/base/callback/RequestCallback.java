// Stand-in for the overseas account SDK's request callback (see AccountManager).
package com.ralbetec.jalnoren.overseas.account.base.callback;

public interface RequestCallback<T> {
    void onSuccess(T data);

    void onFail(String failStr);

    void onCancel();
}
