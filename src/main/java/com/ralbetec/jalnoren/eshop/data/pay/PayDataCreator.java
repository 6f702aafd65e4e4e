package com.ralbetec.jalnoren.eshop.data.pay;

import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;

/**
 * Works out what paying for a goods means for the current account.
 */
public interface PayDataCreator {
    /**
     * Never null: a blank bean for an unknown goods id.
     */
    EshopPayDataBean getPayDataByGoodsId(String goodsId);

    EshopPayDataBean createPayData(ProductDetailBean productDetailBean);
}
