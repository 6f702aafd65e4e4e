/*
 * Keeps one shared manager whose network client for the Account domain type is made when this
 * class first loads.
 */
package com.ralbetec.jalnoren.baseservice.net;

/**
 * The client of the Account domain.
 */
public class AccountApiManager extends BaseApiManager {
    /**
     * Built at class load, so the client exists before any caller asks.
     */
    private static final AccountApiManager INSTANCE = new AccountApiManager();

    private AccountApiManager() {
        super(BBNetWorkHelper.DomainType.Account);
    }

    public static AccountApiManager getInstance() {
        return INSTANCE;
    }
}
