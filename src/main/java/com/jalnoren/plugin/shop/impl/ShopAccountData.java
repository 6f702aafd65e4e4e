/*
 * Supplies the shop's account data from the local purchase store and the pay helper: purchased
 * skus, the module ids those purchases carry, and VIP status. It is a lazily created singleton.
 * Each list call reads OwnPurchaseManager again and builds a new list. hasPay always returns false
 * and isLogin always returns true.
 */
package com.jalnoren.plugin.shop.impl;

import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.managers.OwnPurchaseManager;
import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;

import java.util.ArrayList;
import java.util.List;

public class ShopAccountData implements AccountDataSource {
    /**
     * Volatile, together with the double check below, so a thread never sees a partly built
     * instance.
     */
    private static volatile ShopAccountData instance;

    private ShopAccountData() {
    }

    public static ShopAccountData getInstance() {
        if (instance == null) {
            synchronized (ShopAccountData.class) {
                if (instance == null) {
                    instance = new ShopAccountData();
                }
            }
        }
        return instance;
    }

    @Override
    public List<String> getPurchasedList() {
        List<OwnPurchaseBean> purchases = OwnPurchaseManager.INSTANCE.getPurchases();
        if (purchases == null) {
            return new ArrayList<>();
        }
        List<String> arrayList = new ArrayList<>();
        // One sku per purchase, in the order of the purchase list, with duplicates kept.
        for (OwnPurchaseBean ownPurchaseBean : purchases) {
            arrayList.add(ownPurchaseBean.getSku());
        }
        return arrayList;
    }

    @Override
    public List<String> getPurchasedModule() {
        List<OwnPurchaseBean> purchases = OwnPurchaseManager.INSTANCE.getPurchases();
        if (purchases == null) {
            return new ArrayList<>();
        }
        List<String> arrayList = new ArrayList<>();
        for (OwnPurchaseBean ownPurchaseBean : purchases) {
            // Purchases without a module list add nothing, and the rest are flattened into one
            // list: two purchases with [m1] and [m1, m2] give [m1, m1, m2].
            if (ownPurchaseBean.getModuleIDList() != null) {
                arrayList.addAll(ownPurchaseBean.getModuleIDList());
            }
        }
        return arrayList;
    }

    @Override
    public boolean hasPay() {
        return false;
    }

    @Override
    public boolean isLogin() {
        return true;
    }

    @Override
    public boolean isVip() {
        return BBPayHelper.isMembers();
    }
}
