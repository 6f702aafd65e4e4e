package com.ralbetec.jalnoren.eshop.data.account;

import java.util.List;

/**
 * The signed-in account as the shop needs it; the host registers it with AccountDataFactory.
 */
public interface AccountDataSource {
    boolean isLogin();

    boolean isVip();

    boolean hasPay();

    /**
     * The modules the account owns.
     */
    List<String> getPurchasedModule();

    /**
     * The products (SKUs or module ids) the account bought.
     */
    List<String> getPurchasedList();
}
