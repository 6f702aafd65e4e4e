/*
 * Builds pay data for the domestic payment channel. A goods id is resolved through
 * GoodsDataManager, and the base fields come from buildBasePayData. Single items of goods type 0
 * are marked as owned (3) or buyable (4) by checking their first module id against the account's
 * purchased list. Other goods types go through the base class's bundle logic in resolvePayData.
 */
package com.ralbetec.jalnoren.eshop.data.pay;

import android.text.TextUtils;

import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.manager.GoodsDataManager;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 国内支付信息创建者
 **/
public class DomesticDataCreator extends BaseDataCreator {
    /**
     * Lazily created shared instance, guarded by double-checked locking on the class.
     */
    public static volatile DomesticDataCreator instance;

    public static DomesticDataCreator getInstance() {
        if (instance == null) {
            synchronized (DomesticDataCreator.class) {
                if (instance == null) {
                    instance = new DomesticDataCreator();
                }
            }
        }
        return instance;
    }

    @Override
    public EshopPayDataBean getPayDataByGoodsId(String goodsId) {
        // An empty or null id, or an unknown one below, gives a fresh default bean instead of
        // null.
        if (TextUtils.isEmpty(goodsId)) return new EshopPayDataBean();

        final ProductDetailBean productMall = GoodsDataManager.sharedInstance.findProductByGoodsId(goodsId);
        if (productMall == null) return new EshopPayDataBean();

        return createPayData(productMall);
    }

    @Override
    @NotNull
    public EshopPayDataBean createPayData(ProductDetailBean productDetailBean) {
        if (productDetailBean == null) return new EshopPayDataBean();
        EshopPayDataBean dataBean = buildBasePayData(productDetailBean);
        try {
            // Only the first module id is stored as the bean's own module id; the full list was
            // already copied by buildBasePayData.
            if (!(productDetailBean.getModuleIDList() == null || productDetailBean.getModuleIDList().isEmpty())) {
                String moduleId = productDetailBean.getModuleIDList().get(0);
                dataBean.setModuleId(moduleId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without an account source, the bean stays in the default buyable state 4 from
        // buildBasePayData.
        if (accountDataSource == null) {
            return dataBean;
        }

        final List<String> purchasedModuleList = accountDataSource.getPurchasedList();
        // Goods type 0 is a single item. It is owned when its first module id is in the purchased
        // list. Without module ids it is always treated as buyable.
        if (productDetailBean.getGoodsType() == 0) {
            int payState;
            if (productDetailBean.getModuleIDList() != null && productDetailBean.getModuleIDList().size() > 0) {
                payState = purchasedModuleList.contains(productDetailBean.getModuleIDList().get(0)) ?
                        3 : 4;
            } else {
                payState = 4;
            }
            dataBean.setPayState(payState);
            return dataBean;
        } else {
            return applyProductDetail(dataBean, productDetailBean);
        }
    }

    /**
     * Entry into the base bundle logic; a null detail returns the bean unchanged.
     */
    public final EshopPayDataBean applyProductDetail(EshopPayDataBean dataBean,
                                                     ProductDetailBean productDetailBean) {
        if (productDetailBean == null) return dataBean;

        return resolvePayData(productDetailBean, dataBean);
    }
}
