// Stand-in for the overseas account SDK's account listener (see AccountManager).
package com.ralbetec.jalnoren.overseas.account.base.callback;

public interface AccountCallback {
    void onChangeInAppOrder();

    void onChangeUserData();

    void onLoginStateChange(boolean login);
}
