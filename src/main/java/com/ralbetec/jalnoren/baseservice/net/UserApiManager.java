/*
 * Keeps one shared manager that holds the User domain type's client, made when the class loads.
 */
package com.ralbetec.jalnoren.baseservice.net;

/**
 * The client of the User domain.
 */
public class UserApiManager extends BaseApiManager {
    /**
     * Built once at load and shared by every caller.
     */
    private static final UserApiManager INSTANCE = new UserApiManager();

    private UserApiManager() {
        super(BBNetWorkHelper.DomainType.User);
    }

    public static UserApiManager getInstance() {
        return INSTANCE;
    }
}
