/*
 * Picks the pay-data creator for the running app: the Google-based creator for the international
 * build and the domestic creator otherwise. Both are process-wide singletons, so every call hands
 * back the same shared objects.
 */
package com.ralbetec.jalnoren.eshop.data.factory;

import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.data.pay.DomesticDataCreator;
import com.ralbetec.jalnoren.eshop.data.pay.GoogleDataCreator;
import com.ralbetec.jalnoren.eshop.data.pay.PayDataCreator;

public class PayDataCreatorFactory implements IFactory<PayDataCreator> {
    /**
     * Lazily created with double-checked locking; volatile makes the fully built instance visible
     * to other threads.
     */
    public static volatile PayDataCreatorFactory instance;

    public static PayDataCreatorFactory getInstance() {
        if (instance == null) {
            synchronized (PayDataCreatorFactory.class) {
                if (instance == null) {
                    instance = new PayDataCreatorFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Registration is a no-op, so the result of create cannot be changed from outside.
     */
    @Override
    public void register(PayDataCreator dataSource) {

    }

    @Override
    public PayDataCreator create() {
        // The build flag is checked on every call rather than once, so the choice follows
        // ShopManager's current answer.
        if (ShopManager.INSTANCE.isInternationalApp()) {
            return GoogleDataCreator.getInstance();
        } else {
            return DomesticDataCreator.getInstance();
        }
    }
}
