/*
 * Stand-in for the overseas account SDK (sign-in with third-party accounts and the user center),
 * which has no sign-in service here: the user is signed out with no email, a refresh finds the
 * same user, an automatic sign-in fails. Tests sign a user in or out with signIn/signOut, which
 * tell the listeners as the SDK does after its sign-in screens.
 */
package com.ralbetec.jalnoren.overseas.account.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralbetec.jalnoren.overseas.account.base.callback.AccountCallback;
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AccountManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<AccountCallback> callbacks = new CopyOnWriteArrayList<>();
    private static final UserData data = new UserData();
    private static final AccountBusiness business = new AccountBusiness();

    private AccountManager() {}

    public static AccountBusiness getAccountBusiness() {
        return business;
    }

    public static UserData getData() {
        return data;
    }

    public static void addAccountCallback(AccountCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void removeAccountCallback(AccountCallback callback) {
        callbacks.remove(callback);
    }

    public static void signIn(String email) {
        data.email = email;
        setLogin(true);
    }

    public static void signOut() {
        data.email = "";
        setLogin(false);
    }

    private static void setLogin(boolean login) {
        data.login = login;
        for (AccountCallback callback : callbacks) {
            callback.onLoginStateChange(login);
        }
    }

    public static final class UserData {
        private boolean login;
        private String email = "";

        public boolean isLogin() {
            return login;
        }

        public String getEmail() {
            return email;
        }
    }

    public static final class AccountBusiness {
        /**
         * Re-reads the signed-in user; with no user center here it is the same user.
         */
        public void loginRefresh(RequestCallback<UserData> callback) {
            MAIN.post(() -> {
                for (AccountCallback each : callbacks) {
                    each.onChangeUserData();
                }
                if (callback != null) {
                    callback.onSuccess(data);
                }
            });
        }

        public void thirdLoginAuto(Context context, RequestCallback<Object> callback) {
            MAIN.post(() -> callback.onFail("no sign-in service"));
        }
    }
}
