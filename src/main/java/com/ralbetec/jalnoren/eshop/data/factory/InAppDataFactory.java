/*
 * There is nothing for the host to register here, unlike AccountDataFactory; create returns
 * whatever InAppDataRepository.get() gives, on every call.
 */
package com.ralbetec.jalnoren.eshop.data.factory;

import com.ralbetec.jalnoren.eshop.data.inapp.InAppDataRepository;
import com.ralbetec.jalnoren.eshop.data.inapp.InAppDataSource;

/**
 * The in-app goods source: the server's.
 */
public class InAppDataFactory {
    private static final InAppDataFactory INSTANCE = new InAppDataFactory();

    public static InAppDataFactory get() {
        return INSTANCE;
    }

    public InAppDataSource create() {
        return InAppDataRepository.get();
    }
}
