/*
 * Builds pay data for the international Google channel, where ownership is checked against
 * purchased SKUs rather than module ids. An unlock-all purchase or VIP status short-circuits
 * everything to state 2. Single items of goods type 0 are owned when their SKU was bought, or, for
 * the remove-ad item, when anything at all was bought. Owned items are registered with
 * EshopPayManager. Bundles first check the bundle's SKU and its multi-module tier SKUs, and only
 * then fall back to the base class's per-module resolvePayData.
 */
package com.ralbetec.jalnoren.eshop.data.pay;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.bean.EshopGoodsPriceInfo;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager;
import com.ralbetec.jalnoren.eshop.manager.GoodsDataManager;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 国际支付信息创建者
 **/
public class GoogleDataCreator extends BaseDataCreator {
    /**
     * SKU that, once in the purchased list, marks every product as state 2.
     */
    public static final String UNLOCK_ALL_SKU = "unLockAll";
    /**
     * The remove-ad item counts as owned as soon as the purchased list holds any entry.
     */
    public static final String REMOVE_AD_SKU = "remove_ad";

    public static final String GOOGLE_LOG_TAG = "GoogleDataCreatorImp";

    public static volatile GoogleDataCreator instance;

    public static GoogleDataCreator getInstance() {
        if (instance == null) {
            synchronized (GoogleDataCreator.class) {
                if (instance == null) {
                    instance = new GoogleDataCreator();
                }
            }
        }
        return instance;
    }

    @Override
    public EshopPayDataBean getPayDataByGoodsId(String goodsId) {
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
            if (!(productDetailBean.getModuleIDList() == null || productDetailBean.getModuleIDList().isEmpty())) {
                String moduleId = productDetailBean.getModuleIDList().get(0);
                dataBean.setModuleId(moduleId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null purchased list is treated as empty, so the contains checks below always have a
        // list to work on.
        List<String> purchasedModuleList = accountDataSource.getPurchasedList();
        if (purchasedModuleList == null) {
            purchasedModuleList = new ArrayList<>();
        }

        // Checked before the goods type, so it covers single items and bundles alike.
        if (purchasedModuleList.contains(UNLOCK_ALL_SKU) || accountDataSource.isVip()) {
            EshopLogUtil.e(GOOGLE_LOG_TAG, "已经购买了-解锁全部");
            dataBean.setPayState(2);
            return dataBean;
        }

        if (productDetailBean.getGoodsType() == 0) {
            if (TextUtils.equals(REMOVE_AD_SKU, dataBean.getSku()) && !purchasedModuleList.isEmpty()) {
                dataBean.setPayState(3);
                EshopLogUtil.e(GOOGLE_LOG_TAG, "已有购买项目，并且当前项是去广告，直接解锁去广告");
            } else {
                // Matches on the SKU, unlike the domestic creator, which matches on the module id.
                final int payState = purchasedModuleList.contains(dataBean.getSku()) ? 3
                        : 4;
                try {
                    // Registering the owned item's first module makes later bundle checks in
                    // resolvePayData treat it as purchased.
                    if (payState == 3 && !dataBean.getModuleIdList().isEmpty()) {
                        EshopPayManager.getInstance().addModule(dataBean.getModuleIdList().get(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dataBean.setPayState(payState);
            }
            return dataBean;
        } else {
            return resolvePurchasedPayData(purchasedModuleList, dataBean, productDetailBean);
        }
    }

    /**
     * 构建待支付的数据
     *
     * @param purchasedModuleList 已购买的模块列表
     * @param dataBean            待支付的详情
     * @param productDetail       获取到的商品详情
     * @return 待支付的数据
     */
    public final EshopPayDataBean resolvePurchasedPayData(List<String> purchasedModuleList, EshopPayDataBean dataBean, ProductDetailBean productDetail) {
        // The SKUs to check are each multi-module price tier plus the bundle's own SKU. Tiers with
        // a child count of 1 are skipped as single items. If any of these SKUs is owned, state 3
        // is set, and every module of the bundle is recorded and registered as purchased. Example:
        // a 4-module bundle with tiers of 1, 2 and 4 children checks the last two tier SKUs and
        // the bundle SKU. Owning the 2-module tier's SKU marks all 4 modules.
        if (productDetail == null) return dataBean;
        int payState = 4;
        // Initial capacity only; the list grows with the number of price tiers.
        List<String> skuList = new ArrayList<>(2);
        if (productDetail.getPriceList() != null) {
            for (EshopGoodsPriceInfo priceInfo : productDetail.getPriceList()) {
                // 过滤 1/1
                if (priceInfo.getChildGoodsAmount() == 1) continue;

                skuList.add(priceInfo.getInAppProductID());
            }
        }
        skuList.add(productDetail.getInAppProductID());

        for (String sku : skuList) {
            if (purchasedModuleList.contains(sku)) {
                payState = 3;
                break;
            }
        }

        // Written before the branch, so the bean carries 4 into resolvePayData when nothing
        // matched.
        dataBean.setPayState(payState);

        if (payState == 3) {
            final List<ProductDetailBean> purchasedDataList = new ArrayList<>();
            if (productDetail.getModuleIDList() != null) {
                for (String s : productDetail.getModuleIDList()) {
                    final ProductDetailBean product = GoodsDataManager.sharedInstance.findProduct(s, "");
                    purchasedDataList.add(product);
                    EshopPayManager.getInstance().addModule(s);
                }
            }
            dataBean.setPurchasedDataList(purchasedDataList);
            return dataBean;
        }
        EshopLogUtil.e("转换成购买实体数据", JsonUtil.toJson(dataBean));
        // No bundle-level SKU is owned, so ownership is decided module by module in the base
        // class. That may give state 3 or 4, a tier price, or a single module's pay data.
        return resolvePayData(productDetail, dataBean);
    }

}
