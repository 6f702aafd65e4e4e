/*
 * Keeps one shared account source: register overwrites the stored reference and create returns
 * that same object, not a new one, so a second register replaces it for every later caller.
 */
package com.ralbetec.jalnoren.eshop.data.factory;

import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;

/**
 * The account the host registered; null before it does.
 */
public class AccountDataFactory implements IFactory<AccountDataSource> {
    private static final AccountDataFactory INSTANCE = new AccountDataFactory();
    private AccountDataSource dataSource;

    public static AccountDataFactory get() {
        return INSTANCE;
    }

    @Override
    public void register(AccountDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public AccountDataSource create() {
        return dataSource;
    }
}
