/*
 * Shared base for building the pay-data bean that describes what a user would pay for a product.
 * buildBasePayData copies prices, SKU, module ids and free-trial configuration from the product
 * detail, and sets the default state 4. The subclass's createPayData refines that state. For
 * bundles, resolvePayData splits the bundle's modules into owned and not owned using
 * EshopPayManager's purchased list. It then either ends with state 3, keeps the full bundle price,
 * re-prices to a matching price tier, or hands off to the one remaining module's own pay data.
 */
package com.ralbetec.jalnoren.eshop.data.pay;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.bean.EshopGoodsPriceInfo;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager;
import com.ralbetec.jalnoren.eshop.manager.GoodsDataManager;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataCreator implements PayDataCreator {
    public static final String LOG_TAG = "BaseDataCreator";
    /**
     * Obtained once from AccountDataFactory when the creator is built; subclasses read the
     * purchased list and VIP flag from it.
     */
    public final AccountDataSource accountDataSource;

    public BaseDataCreator() {
        accountDataSource = AccountDataFactory.get().create();
    }

    /**
     * 构建待支付的数据
     *
     * @param productDetail 获取到的商品详情
     * @param dataBean      待支付的详情
     * @return 待支付的数据
     */
    public EshopPayDataBean resolvePayData(ProductDetailBean productDetail, EshopPayDataBean dataBean) {


        /** 购买商品的模块列表*/
        final List<ProductDetailBean> purchasedDataList = new ArrayList<>();
        /** 用户拥有的模块列表*/
        final List<String> purchasedModuleList = EshopPayManager.getInstance().getPurchasedModules();
        /** 所有模块列表中当前未购买的模块*/
        final List<String> unpurchasedModuleList = new ArrayList<>();

        /** 商品的所有模块列表*/
        final List<String> allModuleList = productDetail.getModuleIDList();
        // Keeps the order of the bundle's module list. An owned module is resolved to its product
        // and recorded; any other module goes to the unpurchased list. A null module list leaves
        // both lists empty, which leads to state 3 below.
        if (allModuleList != null) {
            for (String allModuleId : allModuleList) {
                if (!purchasedModuleList.contains(allModuleId)) {
                    unpurchasedModuleList.add(allModuleId);
                } else {
                    final ProductDetailBean product = GoodsDataManager.sharedInstance.findProduct(allModuleId, "");
                    purchasedDataList.add(product);
                }
            }
        }
        dataBean.setPurchasedDataList(purchasedDataList);

        // State 4 means there is still something to buy; the else branch uses 3 when every module
        // is already owned.
        if (unpurchasedModuleList.size() > 0) {
            dataBean.setModuleIdList(unpurchasedModuleList);
            dataBean.setPayState(4);
            dataBean.setModuleCount(unpurchasedModuleList.size());
            /** 只剩下一个未购买的模块*/
            if (unpurchasedModuleList.size() == 1) {
                final ProductDetailBean currentModuleProductDetail =
                        GoodsDataManager.sharedInstance.findProduct(unpurchasedModuleList.get(0), "");

                // The single missing module is priced through the subclass's createPayData. The
                // origin type, goods id, name and description are then replaced with the bundle's
                // values. The module id becomes the bundle's first module id, not the missing
                // module's.
                EshopPayDataBean eshopPayDataBean = createPayData(currentModuleProductDetail);
                eshopPayDataBean.setOriginGoodsType(productDetail.getGoodsType());
                eshopPayDataBean.setRxGoodsId(String.valueOf(productDetail.getGoodsID()));
                eshopPayDataBean.setGoodsName(productDetail.getGoodsName());
                eshopPayDataBean.setDescription(productDetail.getDescription());
                eshopPayDataBean.setPurchasedDataList(purchasedDataList);
                try {
                    if (!(productDetail.getModuleIDList() == null || productDetail.getModuleIDList().isEmpty())) {
                        String moduleId = productDetail.getModuleIDList().get(0);
                        eshopPayDataBean.setModuleId(moduleId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                EshopLogUtil.e(LOG_TAG, "只剩下一个单品，数据是：" + JsonUtil.toJson(eshopPayDataBean));
                return eshopPayDataBean;
            } else if (unpurchasedModuleList.size() == productDetail.getModuleIDList().size()) {
                return dataBean;
            } else {
                // Partly owned: for each price tier whose child count equals the number still
                // missing and differs from the bundle size, the tier's SKU and prices are used,
                // and a later match wins. Example: a 5-module bundle with 2 owned leaves 3, so a
                // tier with childGoodsAmount 3 is chosen. With no such tier, the bundle price
                // stays.
                final List<EshopGoodsPriceInfo> priceList = productDetail.getPriceList();
                if (priceList != null) {
                    for (EshopGoodsPriceInfo eshopGoodsPriceInfo : priceList) {
                        if (eshopGoodsPriceInfo.getChildGoodsAmount() == unpurchasedModuleList.size()
                                && eshopGoodsPriceInfo.getChildGoodsAmount() != productDetail.getModuleIDList().size()) {
                            dataBean.setSku(eshopGoodsPriceInfo.getInAppProductID());
                            dataBean.setOriginPrice(eshopGoodsPriceInfo.getOriginalPrice());
                            dataBean.setPrice(eshopGoodsPriceInfo.getPrice());
                        }
                    }
                }
                return dataBean;
            }
        } else {
            // Every module is already owned.
            dataBean.setPayState(3);
            return dataBean;
        }
    }

    /**
     * 构建基本的信息
     *
     * @param productDetailBean 获取到的商品详情数据
     * @return 待支付的数据
     */
    public EshopPayDataBean buildBasePayData(ProductDetailBean productDetailBean) {
        // Starts in state 4 with a module count of 1. Callers such as resolvePayData overwrite the
        // count for bundles.
        EshopPayDataBean rstBean = new EshopPayDataBean();
        rstBean.setGoodsType(productDetailBean.getGoodsType());
        rstBean.setGoodId(String.valueOf(productDetailBean.getGoodsID()));
        rstBean.setPayState(4);

        rstBean.setPrice(productDetailBean.getPrice());
        rstBean.setOriginPrice(productDetailBean.getOriginalPrice());
        rstBean.setSku(productDetailBean.getInAppProductID());
        rstBean.setDescription(productDetailBean.getDescription());
        rstBean.setGoodsName(productDetailBean.getGoodsName());
        rstBean.setModuleIdList(productDetailBean.getModuleIDList());
        rstBean.setModuleCount(1);
        rstBean.setUserType(productDetailBean.getUserType());
        rstBean.setFreeConfig(productDetailBean.getGoodsFreeConfig());
        // The local free-play config is looked up by the goods id as a string, alongside the
        // server-supplied free config set above.
        GameFreeConfigBean configBean = FreeTryManager.getInstance().findConfig(String.valueOf(productDetailBean.getGoodsID()));
        rstBean.setLocalFreeConfig(configBean);

        rstBean.setRxGoodsId(String.valueOf(productDetailBean.getGoodsID()));
        rstBean.setOriginGoodsType(productDetailBean.getGoodsType());
        rstBean.setCurrencyCode(productDetailBean.getCurrencyCode());
        return rstBean;
    }

    /**
     * Subclasses fill in the pay state for their payment channel; resolvePayData calls this for
     * the one-module-left case.
     */
    public abstract EshopPayDataBean createPayData(ProductDetailBean productDetailBean);
}
