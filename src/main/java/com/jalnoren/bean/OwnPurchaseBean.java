package com.jalnoren.bean;

import java.util.List;

/**
 * One owned purchase: its sku and the game modules it unlocks. A store purchase is an in-app
 * goods (productType 1) or a subscription (2); purchaseType says how it was got: "none" bought,
 * else the reward mode it was unlocked under ("once", "oneDay", "timeLimit", "forever").
 */
public class OwnPurchaseBean {
    public static final int TYPE_INAPP = 1;
    public static final int TYPE_SUBS = 2;

    private String sku;
    private String name;
    private int productType = TYPE_INAPP;
    private String purchaseType = "none";
    private Long purchaseTime;
    private String unlockTime;
    private List<String> moduleIDList;

    public OwnPurchaseBean(String sku, List<String> moduleIDList) {
        this.sku = sku;
        this.moduleIDList = moduleIDList;
    }

    public OwnPurchaseBean(String sku, String name, int productType, List<String> moduleIDList) {
        this(sku, moduleIDList);
        this.name = name;
        this.productType = productType;
    }

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }

    public int getProductType() {
        return productType;
    }

    public List<String> getModuleIDList() {
        return moduleIDList;
    }

    public void setModuleIDList(List<String> moduleIDList) {
        this.moduleIDList = moduleIDList;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public Long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(Long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public String getUnlockTime() {
        return unlockTime;
    }

    public void setUnlockTime(String unlockTime) {
        this.unlockTime = unlockTime;
    }
}
