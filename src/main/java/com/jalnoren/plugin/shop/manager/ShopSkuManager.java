/*
 * Caches store SKU details for the whole process and works out which content modules the user
 * owns. refreshSkuDetails loads the goods catalogue from the in-app data source, keeps it in
 * productDetailList and passes it to fetchSkuDetails. fetchSkuDetails asks GoodsController for SKU
 * details, copies catalogue fields onto each matching result and caches it in skuDetailMap by SKU.
 * getOwnedPurchases matches purchased SKUs against the stored catalogue to collect module IDs, so
 * it needs the catalogue loaded first; until then it starts a load and returns the raw purchase
 * list. The singleton registers an account callback on construction, and each login-state change
 * refreshes the details and the shop plugin.
 */
package com.jalnoren.plugin.shop.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalnoren.bean.GoodsFreeConfigBean;
import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.managers.OwnPurchaseManager;
import com.jalnoren.plugin.shop.PluginShop;
import com.jalnoren.plugins.pao.GoodsController;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.eshop.bean.EshopGoodsPriceInfo;
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory;
import com.ralbetec.jalnoren.eshop.data.factory.InAppDataFactory;
import com.ralbetec.jalnoren.eshop.data.inapp.InAppDataSource;
import com.ralbetec.jalnoren.overseas.account.base.AccountManager;
import com.ralbetec.jalnoren.overseas.account.base.callback.AccountCallback;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

import rx.Observer;

public class ShopSkuManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile ShopSkuManager instance;
    private InAppDataSource inAppDataSource;
    /**
     * Catalogue from the last load, or null before the first one; it is written from data-source
     * callbacks and read by getOwnedPurchases.
     */
    private List<ProductDetailBean> productDetailList;
    /**
     * Concurrent because fetch callbacks write it while getSkuName and getAllSkuDetails read it.
     * Entries are only added or overwritten by SKU, never removed, so SKUs dropped from the
     * catalogue stay cached.
     */
    private Map<String, SkuDetailBean> skuDetailMap = new ConcurrentHashMap<>();

    /**
     * Created once and then reused, so releaseAccountCallback removes the same instance that was
     * added.
     */
    private AccountCallback accountCallback;

    private ShopSkuManager() {
        inAppDataSource = InAppDataFactory.get().create();
        // Registering here makes login-state refreshes active from the first getInstance call.
        registerAccountCallback();
    }

    /**
     * Returns the product's own ID followed by the ID of each price entry, duplicates kept. For
     * example, product "a" with price entries "b" and "c" gives [a, b, c]. A null product gives an
     * empty list, and an exception returns whatever was collected before it.
     */
    @NonNull
    private List<String> collectSkuIds(ProductDetailBean productDetail) {
        List<String> allSkuInList = new ArrayList<>();
        if (productDetail == null) {
            return allSkuInList;
        }
        try {
            allSkuInList.add(productDetail.getInAppProductID());
            if (productDetail.getPriceList() != null && !productDetail.getPriceList().isEmpty()) {
                for (EshopGoodsPriceInfo priceInfo : productDetail.getPriceList()) {
                    allSkuInList.add(priceInfo.getInAppProductID());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("Tobi", "getAllSkuInDetail：" + JsonUtil.toJson(allSkuInList));
        return allSkuInList;
    }

    private void fetchSkuDetails(InAppProductBean inAppProductBean, @Nullable Function1<List<SkuDetailBean>, Void> callback) {
        // A null bean or an empty goods list still invokes the callback with an empty list, so
        // callers are not left waiting.
        if (inAppProductBean == null) {
            if (callback != null) {
                callback.invoke(new ArrayList<>());
            }
            return;
        } else if (inAppProductBean.getInAppGoodsInfoList() == null || inAppProductBean.getInAppGoodsInfoList().isEmpty()) {
            if (callback != null) {
                callback.invoke(new ArrayList<>());
            }
            return;
        }
        List<String> skuInList = new ArrayList<>();
        List<SkuDetailBean> skuDetailBeans = new ArrayList<>();
        // Maps each catalogue product by its ID so returned SKU details can be matched back to it;
        // when two products share an ID, the later one wins.
        Map<String, ProductDetailBean> productMap = new HashMap<>(4);
        for (ProductDetailBean productDetailBean : inAppProductBean.getInAppGoodsInfoList()) {
            skuInList.add(productDetailBean.getInAppProductID());
            productMap.put(productDetailBean.getInAppProductID(), productDetailBean);
        }

        if (skuInList.isEmpty()) {
            return;
        }
        // Results arrive asynchronously. skuDetailBeans is shared across onNext calls, so each
        // call passes the callback everything matched so far.
        GoodsController.INSTANCE.fetchSkuDetailBeans(skuInList, new Observer<List<SkuDetailBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<SkuDetailBean> list) {
                LogUtil.d("Tobi", "convertToSkuDetail", "skuDetailBeans:" + JsonUtil.toJson(list));
                for (SkuDetailBean skuDetailBean : list) {
                    // A returned SKU with no catalogue entry is skipped: it is neither returned
                    // nor cached.
                    ProductDetailBean bean = productMap.get(skuDetailBean.getSku());
                    if (bean != null) {
                        skuDetailBean.setCornerDesc(bean.getCornerMark());
                        skuDetailBean.setGoodsType(bean.getGoodsType());
                        skuDetailBean.setRecommend(bean.isRecommend());
                        skuDetailBean.setDefault(bean.isDefault());
                        skuDetailBean.setUserType(String.valueOf(bean.getUserType()));
                        skuDetailBean.setGoodsId(String.valueOf(bean.getGoodsID()));
                        if (bean.getGoodsFreeConfig() != null) {
                            // Copies the catalogue's free config into the app-side
                            // GoodsFreeConfigBean type, which lives in a different package.
                            GoodsFreeConfigBean config = new GoodsFreeConfigBean();
                            config.setEndDate(bean.getGoodsFreeConfig().getEndDate());
                            config.setStartDate(bean.getGoodsFreeConfig().getStartDate());
                            config.setUserTag(bean.getGoodsFreeConfig().getUserTag());
                            config.setFreeType(bean.getGoodsFreeConfig().getFreeType());
                            config.setFreeConfig(bean.getGoodsFreeConfig().getFreeConfig());
                            // Worked out at fetch time, so limitFree reflects the clock and
                            // membership at that moment until the next refresh.
                            skuDetailBean.setLimitFree(checkFreeConfig(bean.getGoodsFreeConfig()));
                            skuDetailBean.setGoodsFreeConfig(config);
                        }
                        skuDetailBean.setModuleIDList(bean.getModuleIDList());
                        skuDetailBeans.add(skuDetailBean);
                        // 保存skuDetail
                        skuDetailMap.put(skuDetailBean.getSku(), skuDetailBean);
                    }
                }
                if (callback != null) {
                    callback.invoke(skuDetailBeans);
                }
            }
        });
    }

    /**
     * Returns true only when freeType is 0, the current time lies within [startDate, endDate]
     * inclusive (epoch milliseconds), and the user tag matches: 0 for everyone, 1 for non-members,
     * 2 for members; any other tag gives false. For example, start 1000, end 2000, now 1500, tag 1
     * and a non-member give true.
     */
    private boolean checkFreeConfig(com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsFreeConfigBean goodsFreeConfig) {

        if (goodsFreeConfig == null) {
            return false;
        }
        // 是否是限免
        if (goodsFreeConfig.getFreeType() != 0) {
            return false;
        }
        // 是否在限免时间内
        long now = System.currentTimeMillis();
        long startTime = goodsFreeConfig.getStartDate();
        long endTime = goodsFreeConfig.getEndDate();
        if (now >= startTime && now <= endTime) {

        } else {
            return false;
        }
        // 是否符合限免的用户条件
        int userTag = goodsFreeConfig.getUserTag();
        switch (userTag) {
            case 0:
                // 全部用户
                return true;
            case 1:
                // 非会员用户
                return !BBPayHelper.isMembers();
            case 2:
                // 会员用户
                return BBPayHelper.isMembers();
        }
        return false;
    }

    public static ShopSkuManager getInstance() {
        // Checked again inside the lock so that two threads passing the first check create only
        // one instance.
        if (instance == null) {
            synchronized (ShopSkuManager.class) {
                if (instance == null) {
                    instance = new ShopSkuManager();
                }
            }
        }
        return instance;
    }

    /**
     * 判断两个列表是否有交集
     *
     * @param skuList1 第一个列表
     * @param skuList2 第二个列表
     * @return 是否有交集
     */
    private boolean containsAnySku(List<String> skuList1, List<String> skuList2) {
        // False if either list is null or empty. Each element is looked up with contains, so the
        // cost grows with the product of the two sizes.
        if (skuList1 == null || skuList2 == null) return false;
        for (String sku : skuList1) {
            if (skuList2.contains(sku)) {
                return true;
            }
        }
        return false;
    }

    public void releaseAccountCallback() {
        // The field is kept after removal, so a later registerAccountCallback adds the same
        // instance back.
        if (accountCallback != null) {
            try {
                AccountManager.removeAccountCallback(accountCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void putSkuDetail(String sku, SkuDetailBean skuDetailBean) {
        // Overwrites any cached entry for the same SKU.
        skuDetailMap.put(sku, skuDetailBean);
    }

    /**
     * 刷新商品列表信息
     */
    public void refreshSkuDetails(boolean isDefault, @Nullable Function1<List<SkuDetailBean>, Void> callback) {
        // Recreates the data source if it is missing before loading.
        if (inAppDataSource == null) {
            inAppDataSource = InAppDataFactory.get().create();
        }
        inAppDataSource.getInAppGoods(new Function1<InAppProductBean, Void>() {
            @Override
            public Void invoke(InAppProductBean inAppProductBean) {
                // The catalogue is stored and SKU details fetched only when a result arrives and a
                // callback was given.
                if (inAppProductBean != null && callback != null) {
                    // 拉取商品信息
                    productDetailList = inAppProductBean.getInAppGoodsInfoList();
                    fetchSkuDetails(inAppProductBean, callback);
                }
                return null;
            }
        }, isDefault);
    }

    /**
     * 获取已拥有的商品列表
     *
     * @return OwnPurchaseBean
     */
    @NonNull
    public List<OwnPurchaseBean> getOwnedPurchases() {
        // The result starts with one entry holding module IDs, or raw SKUs while the catalogue is
        // not loaded. When SKUs were purchased and the catalogue is loaded, the filtered local
        // entries follow it.
        List<OwnPurchaseBean> ownPurchaseBeans = new ArrayList<>();
        // 获取谷歌的已购买商品列表
        List<String> purchasedList = AccountDataFactory.get().create().getPurchasedList();
        // 获取其他已购买商品列表
        List<OwnPurchaseBean> localOwnPurchaseList = OwnPurchaseManager.INSTANCE.getOwnPurchaseList();

        if (localOwnPurchaseList != null && !localOwnPurchaseList.isEmpty()) {
            // 过滤掉 productType 不为 1 的商品
            Iterator<OwnPurchaseBean> iterator = localOwnPurchaseList.iterator();
            while (iterator.hasNext()) {
                OwnPurchaseBean ownPurchaseBean = iterator.next();
                // Keeps only local entries whose productType is 1, removing the others in place
                // through the iterator.
                if (ownPurchaseBean.getProductType() != 1) {
                    iterator.remove();
                }
            }
        }
        // 没有已购买商品
        LogUtil.e("Tobi", "谷歌已购买模块列表：" + JsonUtil.toJson(purchasedList));
        // With no purchased SKUs, the filtered local list is the whole result, or an empty list if
        // the manager gave null.
        if (purchasedList == null || purchasedList.isEmpty()) {
            // 不再请求DS获取商品详情
            if (localOwnPurchaseList == null) {
                return new ArrayList<>();
            }
            return localOwnPurchaseList;
        }
        // 有已购买商品,判断是否已经获取ds的商品列表
        if (productDetailList == null || productDetailList.isEmpty()) {
            // Starts an asynchronous catalogue load that only helps later calls; this call returns
            // at once with the purchased SKUs wrapped as is rather than mapped to modules.
            inAppDataSource.getInAppGoods(new Function1<InAppProductBean, Void>() {
                @Override
                public Void invoke(InAppProductBean inAppProductBean) {
                    if (inAppProductBean != null) {
                        // 拉取商品信息
                        productDetailList = inAppProductBean.getInAppGoodsInfoList();
                    }
                    return null;
                }
            }, false);
            ownPurchaseBeans.add(new OwnPurchaseBean("", purchasedList));
            return ownPurchaseBeans;
        }

        // 收集已购买商品对应的模块
        try {
            List<String> moduleIds = new ArrayList<>();
            // 遍历商品列表，找出已购买的商品,判断
            for (ProductDetailBean productDetailBean : productDetailList) {
                // Only products with goodsType 1 can contribute modules.
                if (productDetailBean.getGoodsType() != 1) {
                    continue;
                }
                List<String> allSkuIds = collectSkuIds(productDetailBean);
                // A product counts as bought if any of its SKUs, main or price tier, is in the
                // purchased list. For example, main "a" with tier "b" and purchased ["b"] is a
                // match.
                boolean contains = containsAnySku(allSkuIds, purchasedList);
                if (!contains) {
                    // 不在已购买商品中
                    continue;
                }
                // 已购买
                if (productDetailBean.getModuleIDList() == null) {
                    continue;
                }
                LogUtil.e("Tobi", "已购买的商品是：" + JsonUtil.toJson(productDetailBean));
                // Appended without removing duplicates, so two bought products that share a module
                // list it twice.
                moduleIds.addAll(productDetailBean.getModuleIDList());
            }
            LogUtil.e("Tobi", "已购买模块列表：" + JsonUtil.toJson(moduleIds));
            ownPurchaseBeans.add(new OwnPurchaseBean("", moduleIds));
            if (localOwnPurchaseList != null) {
                ownPurchaseBeans.addAll(localOwnPurchaseList);
            }
        } catch (Exception e) {
            // On an exception the entries added so far are returned.
            e.printStackTrace();
        }

        return ownPurchaseBeans;
    }

    public String getSkuName(String itemId) {
        // Gives "" for an empty ID or a SKU not yet cached by fetchSkuDetails or putSkuDetail.
        if (TextUtils.isEmpty(itemId)) {
            return "";
        }
        SkuDetailBean skuDetailBean = skuDetailMap.get(itemId);
        if (skuDetailBean != null) {
            return skuDetailBean.getName();
        }
        return "";
    }

    public void registerAccountCallback() {
        if (accountCallback == null) {
            accountCallback = new AccountCallback() {
                @Override
                public void onChangeInAppOrder() {

                }

                @Override
                public void onChangeUserData() {

                }

                @Override
                public void onLoginStateChange(boolean b) {
                    // Reloads the catalogue, passing true as the isDefault flag, then asks the
                    // shop plugin to refresh all items.
                    refreshSkuDetails(true, null);
                    PluginShop.refresh("TAG_REFRESH_ALL_ITEM");
                }
            };
        }
        // Runs on every call, including when the callback already existed, so the same instance is
        // passed to addAccountCallback again.
        AccountManager.addAccountCallback(accountCallback);
    }

    @NonNull
    public Map<String, SkuDetailBean> getAllSkuDetails() {
        // Returns the live cache rather than a copy, so changes made by callers alter the cache
        // itself.
        return skuDetailMap;
    }
}
