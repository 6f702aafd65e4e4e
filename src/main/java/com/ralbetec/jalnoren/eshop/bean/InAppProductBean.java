package com.ralbetec.jalnoren.eshop.bean;

import java.util.List;

/**
 * Answer of InAppApi/GetInAppGoods: the app's in-app goods.
 */
public class InAppProductBean {
    private List<ProductDetailBean> inAppGoodsInfoList;

    public List<ProductDetailBean> getInAppGoodsInfoList() {
        return inAppGoodsInfoList;
    }
}
