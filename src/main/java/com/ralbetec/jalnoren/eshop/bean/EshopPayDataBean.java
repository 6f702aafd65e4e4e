/*
 * Mutable holder for one goods entry's pay data, filled through setters, with two checks derived
 * from its state. isLimitFree compares the remote free config with the current clock, and
 * isRightUser compares userType with the VIP flag of the account AccountDataFactory creates. Both
 * are recomputed on each call, so their answers can change between calls as time passes or the
 * account changes.
 */
package com.ralbetec.jalnoren.eshop.bean;

import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory;
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsFreeConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What a goods card or the detail pays for: the product (goodId) or, for a package with one
 * module left, that module's product with rxGoodsId naming the package; its pay state (4 to pay,
 * 3 owned, 2 unlocked by VIP), the modules still to buy and the free configs.
 */
public class EshopPayDataBean {
    private String goodId;
    private String rxGoodsId;
    /**
     * The setter does not check the value, so any int can be stored here.
     */
    private int payState;
    private int goodsType;
    private int originGoodsType;
    private int userType;
    private int moduleCount;
    private String moduleId;
    /**
     * Starts as an empty list, but setModuleIdList can replace it with null.
     */
    private List<String> moduleIdList = new ArrayList<>();
    /**
     * No default, so null until set.
     */
    private List<ProductDetailBean> purchasedDataList;
    private GoodsFreeConfigBean freeConfig;
    /**
     * Only freeConfig feeds isLimitFree; this game-side config is just carried along.
     */
    private GameFreeConfigBean localFreeConfig;
    private String currencyCode;
    private String price;
    private String originPrice;
    private String goodsName;
    private String description;
    private String sku;

    /**
     * A limit-free offer (free type 0) that runs now: start and end are epoch milliseconds,
     * both ends included.
     */
    public boolean isLimitFree() {
        // A missing config, or a free type other than limit-free, returns false before the clock
        // is read.
        if (freeConfig == null || !freeConfig.isLimitFree()) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Example: start 1,000 and end 2,000 mean now values of 1,000 and 2,000 both count as
        // free, while 2,001 does not.
        return now >= freeConfig.getStartDate() && now <= freeConfig.getEndDate();
    }

    /**
     * Whether the account is one the offer is for: user type 0 everyone, 1 non-members, 2 members.
     */
    public boolean isRightUser() {
        AccountDataSource account = AccountDataFactory.get().create();
        // A null account counts as non-VIP, so a non-member offer then matches and a member offer
        // does not.
        boolean vip = account != null && account.isVip();
        switch (userType) {
            case GoodsFreeConfigBean.USER_TAG.TAG_NOT_MEMBER:
                return !vip;
            case GoodsFreeConfigBean.USER_TAG.TAG_MEMBER:
                return vip;
            // Any userType that matches neither tag matches every account.
            default:
                return true;
        }
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getRxGoodsId() {
        return rxGoodsId;
    }

    public void setRxGoodsId(String rxGoodsId) {
        this.rxGoodsId = rxGoodsId;
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public int getOriginGoodsType() {
        return originGoodsType;
    }

    public void setOriginGoodsType(int originGoodsType) {
        this.originGoodsType = originGoodsType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setModuleCount(int moduleCount) {
        this.moduleCount = moduleCount;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public List<String> getModuleIdList() {
        return moduleIdList;
    }

    public void setModuleIdList(List<String> moduleIdList) {
        this.moduleIdList = moduleIdList;
    }

    public List<ProductDetailBean> getPurchasedDataList() {
        return purchasedDataList;
    }

    public void setPurchasedDataList(List<ProductDetailBean> purchasedDataList) {
        this.purchasedDataList = purchasedDataList;
    }

    public GoodsFreeConfigBean getFreeConfig() {
        return freeConfig;
    }

    public void setFreeConfig(GoodsFreeConfigBean freeConfig) {
        this.freeConfig = freeConfig;
    }

    public GameFreeConfigBean getLocalFreeConfig() {
        return localFreeConfig;
    }

    public void setLocalFreeConfig(GameFreeConfigBean localFreeConfig) {
        this.localFreeConfig = localFreeConfig;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
