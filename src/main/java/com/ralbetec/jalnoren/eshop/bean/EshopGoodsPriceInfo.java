package com.ralbetec.jalnoren.eshop.bean;

/**
 * One price tier of a package: the price when childGoodsAmount of its modules are still to buy.
 */
public class EshopGoodsPriceInfo {
    private int childGoodsAmount;
    private String inAppProductID;
    private String price;
    private String originalPrice;

    public int getChildGoodsAmount() {
        return childGoodsAmount;
    }

    public String getInAppProductID() {
        return inAppProductID;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }
}
