/*
 * Answers paid-state questions by scanning the owned purchases from OwnPurchaseManager, which
 * keeps the list until a purchase or clearCache drops it. Each check reads that list anew, so a
 * check made after a successful payment sees the new purchase.
 */
package com.jalnoren.helper;

import android.text.TextUtils;

import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.managers.OwnPurchaseManager;

/**
 * The user's paid state from the owned purchases: a member (union VIP) holds a subscription;
 * remove-ads and unlock-all are goods of their own.
 */
public class BBPayHelper {
    public static final String SKU_REMOVE_ADS = "remove_ads";
    public static final String SKU_UNLOCK_ALL = "unlock_all";

    /**
     * Any owned purchase counts, goods or subscription; an empty list means unpaid.
     */
    public static boolean isPaid() {
        return !OwnPurchaseManager.INSTANCE.getPurchases().isEmpty();
    }

    /**
     * Only the product type decides: one subscription (type 2) makes a member, whatever its sku.
     */
    public static boolean isMembers() {
        for (OwnPurchaseBean purchase : OwnPurchaseManager.INSTANCE.getPurchases()) {
            if (purchase.getProductType() == OwnPurchaseBean.TYPE_SUBS) {
                return true;
            }
        }
        return false;
    }

    public static boolean isUnionVip() {
        return isMembers();
    }

    public static boolean isNoAd() {
        return owns(SKU_REMOVE_ADS);
    }

    public static boolean isUnlockAll() {
        return owns(SKU_UNLOCK_ALL);
    }

    /**
     * Compares skus exactly, so "Remove_Ads" would not count as remove-ads.
     */
    private static boolean owns(String sku) {
        for (OwnPurchaseBean purchase : OwnPurchaseManager.INSTANCE.getPurchases()) {
            if (TextUtils.equals(sku, purchase.getSku())) {
                return true;
            }
        }
        return false;
    }
}
