package com.jalnoren.helper;

import com.jalnoren.managers.OwnPurchaseManager;

/**
 * Smallest version for the ad plugins (the shop's is the full one): the user's paid state from
 * the purchases, none of them owned, and no membership.
 */
public class BBPayHelper {
    public static boolean isPaid() {
        return !OwnPurchaseManager.INSTANCE.getPurchasedList(false).isEmpty();
    }

    public static boolean isMembers() {
        return false;
    }

    public static boolean isNoAd() {
        return isPaid();
    }

    public static boolean isUnlockAll() {
        return isPaid();
    }

    public static boolean isUnionVip() {
        return isMembers();
    }
}
