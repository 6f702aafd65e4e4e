/*
 * Keeps one shared in-memory copy of the shop page layout (GoodsPageData) and of the in-app
 * product catalogue (InAppProductBean), and loads them for callers through LoadCallback. Page data
 * comes from a network request and product data from InAppDataFactory; requestPageData and
 * loadProductDataCached also read and write the host's local JSON through ShopManager's
 * ShopCallback. loadAllData and loadProductData mark the parts they wait for in loadStates, set
 * requesting and store pendingCallback, and each result goes through updateLoadState, which
 * settles the callback. requestPageData and loadProductDataCached try memory, then local data,
 * then the network, and call their callback directly. The find methods search the cached product
 * list by goods ID, inAppProductID or module ID.
 */
package com.ralbetec.jalnoren.eshop.manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.data.factory.InAppDataFactory;
import com.ralbetec.jalnoren.eshop.network.ApiService;
import com.ralbetec.jalnoren.eshop.network.EshopApiUrls;
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData;
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData;
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsPageData;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * 商品数据管理器（单例）：统一管理所有模块的商品数据加载和传递
 */
public final class GoodsDataManager {

    /**
     * Single shared instance, so every caller reads and fills the same cached pageData and
     * productData.
     */
    public static final GoodsDataManager sharedInstance = new GoodsDataManager();

    /**
     * Cached page layout; null until a load succeeds, and set back to null only by reset or
     * clearPageData.
     */
    public GoodsPageData pageData;
    /**
     * Cached product catalogue; reset and clearPageData leave it in place, so once loaded it stays
     * for the life of the process.
     */
    public InAppProductBean productData;
    /**
     * Load progress per data type: key 0 is page data and key 1 is product data. updateLoadState
     * only acts on keys that are present here.
     */
    public Map<Integer, LoadState> loadStates = new HashMap<>();
    /**
     * True from the start of loadAllData or loadProductData until updateLoadState settles the load
     * or reset runs. While it is true, further calls to those two methods return at once.
     */
    public boolean requesting;
    /**
     * Callback of the load in progress. loadAllData, loadProductData and requestPageData all store
     * their callback here, and each path sets it back to null once it has been called.
     */
    public LoadCallback pendingCallback;
    public final List<GameFreeConfigBean> freeConfigs = new ArrayList<>();

    /**
     * 加载页面数据（网络请求）
     */
    public final void fetchPageData() {
        // With page data already in memory no request is made. The SUCCESS update only counts if
        // key 0 was registered; after loadAllData has cleared the map it is ignored, and the load
        // then waits only on the product part.
        if (pageData != null) {
            updateLoadState(0, LoadState.SUCCESS);
            return;
        }
        // Registers key 0 before the request, so the later updateLoadState call is accepted and
        // the load waits for this result.
        loadStates.put(0, LoadState.LOADING);
        // The request runs on a new thread and its result is delivered on the Android main thread,
        // so the observer methods below run there.
        ApiService.ApiServiceHolder.INSTANCE.getService().getGoodsPageData(
                        EshopApiUrls.getPageDataUrl(), "MatrixInAppGoodsIndex")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BBResponse<GoodsPageData>>() {
                    @Override
                    public void onSuccess(@NotNull BBResponse<GoodsPageData> response) {
                        super.onSuccess(response);
                        // The state comes from whether the response has data, while the recorded
                        // success or failure comes from isSuccess. The two checks are separate, so
                        // a response can be logged as a success and still leave the state FAIL.
                        LoadState state = LoadState.FAIL;
                        if (response.hasData()) {
                            pageData = fillProductPlaces(response.getData());
                            state = LoadState.SUCCESS;
                            EshopLogUtil.e("requestPageData", JsonUtil.toJson(pageData));
                        }
                        if (response.isSuccess()) {
                            EshopAioManager.recordRequest("成功", "未定义");
                        } else {
                            EshopAioManager.recordRequest("失败", response.getMessage());
                        }
                        updateLoadState(0, state);
                    }

                    @Override
                    public void onFail(@NotNull Throwable throwable) {
                        super.onFail(throwable);
                        EshopAioManager.recordRequest("失败", throwable.getMessage());
                        updateLoadState(0, LoadState.FAIL);
                    }
                });
    }

    /**
     * 加载商品数据（通过 Repository）
     */
    public void requestProductData(boolean forceRequest) {
        // As in fetchPageData, the cached case reports SUCCESS, and updateLoadState ignores it
        // unless key 1 was registered.
        if (productData != null) {
            updateLoadState(1, LoadState.SUCCESS);
            return;
        }
        // Key 1 must be present before the callback can report; otherwise updateLoadState drops
        // the result.
        loadStates.put(1, LoadState.LOADING);
        // A null bean from the factory counts as a failure. forceRequest is passed through
        // unchanged.
        InAppDataFactory.get().create().getInAppGoods(new Function1<InAppProductBean, Void>() {
            @Override
            public Void invoke(InAppProductBean inAppProductBean) {
                if (inAppProductBean != null) {
                    productData = inAppProductBean;
                    updateLoadState(1, LoadState.SUCCESS);
                } else {
                    updateLoadState(1, LoadState.FAIL);
                }
                return null;
            }
        }, forceRequest);
    }

    /**
     * 全量加载（页面数据 + 商品数据），用于入口页面
     */
    public void loadAllData(LoadCallback callback) {
        // A second call while a load runs neither stores nor calls its callback, so only the
        // caller that started the load is notified.
        if (requesting) {
            // 正在请求中，等待结果
            return;
        }

        // isLoaded needs both parts. If only one is cached, the full load below still runs, and
        // the cached part's SUCCESS update is ignored as described in fetchPageData.
        if (isLoaded()) {
            // 已有数据，直接回调
            callback.onSuccess();
            return;
        }

        requesting = true;
        pendingCallback = callback;
        // Clearing old entries makes updateLoadState judge this load only by the keys registered
        // by the two requests below.
        loadStates.clear();

        // 并发加载页面数据和商品数据
        fetchPageData();
        requestProductData(false);
    }


    /**
     * 首次进入加载
     */
    public void requestPageData(LoadCallback callback) {
        EshopLogUtil.e("requestPageDataInGoogle", "begin");
        // This path does not set requesting or touch loadStates. It calls pendingCallback itself
        // and sets it to null after each call.
        pendingCallback = callback;
        if (pageData != null) {//情况1：内存
            EshopLogUtil.e("requestPageDataInGoogle", "1");
            pendingCallback.onSuccess();
            pendingCallback = null;
            return;
        }

        //情况2：接入方本地数据
        GoodsPageData localPageData = null;
        // Any failure while reading or parsing the host's JSON is caught and leaves localPageData
        // null, so the code falls through to the network.
        try {
            ShopCallback shopCallback = ShopManager.INSTANCE.getCallback();
            if (shopCallback != null) {
                String localShopPageJson = shopCallback.getShopPageJsonFromLocal();
                if (!TextUtils.isEmpty(localShopPageJson)) {
                    //1111  本地数据解析为对象
                    localPageData = JsonUtil.fromJson(localShopPageJson, GoodsPageData.class);
                    //2222 设置 productPlace 字段
                    localPageData = fillProductPlaces(localPageData);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Local data is used only if it has at least one area. When it is used, the caller gets
        // onSuccess now and the network request below still runs to refresh the cache, with no
        // second callback.
        if (localPageData != null && localPageData.getAreaCount() > 0) {//校验区域数量，避免异常数据
            pageData = localPageData;//放到内存
            EshopLogUtil.e("requestPageDataInGoogle", "2");
            pendingCallback.onSuccess();//这里直接返回给Page展现
            pendingCallback = null;
        }

        //情况3：网络请求
        if (!NetUtil.isNetActive()) {
            // Offline: the caller gets onSuccess if a page is in memory and onFail otherwise,
            // unless the local-data step has already answered it.
            ToastUtil.showToastShort(R.string.eshop_retry_net);
            if (pageData != null) {//有数据
                EshopLogUtil.e("requestPageDataInGoogle", "3");
                if (pendingCallback != null) {
                    pendingCallback.onSuccess();//这里直接返回给Page展现
                }
            } else {
                EshopLogUtil.e("requestPageDataInGoogle", "4");
                if (pendingCallback != null) {
                    pendingCallback.onFail();
                }
            }
            pendingCallback = null;
            return;
        }

        // Unlike fetchPageData, this request also saves a successful result to the host's local
        // storage for the next start.
        ApiService.ApiServiceHolder.INSTANCE.getService().getGoodsPageData(
                        EshopApiUrls.getPageDataUrl(),"MatrixInAppGoodsIndex")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BBResponse<GoodsPageData>>() {
                    @Override
                    public void onSuccess(@NotNull BBResponse<GoodsPageData> response) {
                        super.onSuccess(response);
                        EshopLogUtil.e("requestPageDataInGoogle", "netEnd");
                        if (response.isSuccess()) {
                            EshopLogUtil.e("requestPageDataInGoogle", "netEnd1");
                            EshopAioManager.recordRequest("成功", "未定义");
                        } else {
                            EshopLogUtil.e("requestPageDataInGoogle", "netEnd2");
                            EshopAioManager.recordRequest("失败", response.getMessage());
                        }
                        if (response.hasData()) {
                            // The fresh network page replaces any page loaded from memory or local
                            // storage.
                            pageData = response.getData();
                            // 为商品设置 productPlace 字段（用于打点）
                            pageData = fillProductPlaces(pageData);
                            //2 接入方自定义数据
                            if (ShopManager.INSTANCE.getCallback() != null) {
                                EshopLogUtil.e("requestPageDataInGoogle", "netEnd3");
                                //将页面数据写入接入方本地
                                ShopManager.INSTANCE.getCallback().setShopPageJsonToLocal(JsonUtil.toJson(pageData));
                            }
                        }
                        // A response without data still counts as success when an older page is in
                        // memory, so the caller can keep showing it.
                        if (pageData != null) {
                            EshopLogUtil.e("requestPageDataInGoogle", "netEnd4");
                            if (pendingCallback != null) {
                                EshopLogUtil.e("requestPageDataInGoogle", "5");
                                pendingCallback.onSuccess();
                            }
                        } else {
                            if (pendingCallback != null) {
                                EshopLogUtil.e("requestPageDataInGoogle", "6");
                                pendingCallback.onFail();
                            }
                        }
                        pendingCallback = null;
                    }

                    @Override
                    public void onFail(@NotNull Throwable throwable) {
                        super.onFail(throwable);
                        EshopAioManager.recordRequest("失败", throwable.getMessage());
                        // On a network error, a page already in memory, for example from local
                        // data, still gives the caller onSuccess.
                        if (pageData != null) {
                            if (pendingCallback != null) {
                                pendingCallback.onSuccess();
                            }
                        } else {
                            if (pendingCallback != null) {
                                pendingCallback.onFail();
                            }
                        }
                        pendingCallback = null;
                    }
                });
    }

    /**
     * 加载商品数据：内存、接入方本地数据、网络请求
     */
    public void loadProductDataCached(@Nullable LoadCallback loadCallback) {
        // 数组包装，便于在回调中置空
        LoadCallback[] callbacks = {loadCallback};
        // An array slot, unlike a local variable, can be set to null from inside the lambda below.
        // Each path clears it after calling, so the callback runs at most once.
        EshopLogUtil.e("requestGoodsDataInGoogle", "begin");
        if (productData != null) {
            // Memory hit: the caller is answered at once, but the local read and the network
            // refresh below still run and can update productData without a second callback.
            LoadCallback firstCallback = callbacks[0];
            if (firstCallback != null) {
                firstCallback.onSuccess();
                EshopLogUtil.e("requestGoodsDataInGoogle", "1");
                callbacks[0] = null;
            }
        }
        ShopCallback shopCallback = ShopManager.INSTANCE.getCallback();
        // Without a host ShopCallback nothing beyond the memory check runs, so when productData is
        // null the callback gets onFail.
        if (shopCallback != null) {
            InAppProductBean localProductData;
            try {
                String localShopDetailJson = shopCallback.getShopDetailJsonFromLocal();
                if (!TextUtils.isEmpty(localShopDetailJson)) {
                    localProductData = JsonUtil.fromJson(localShopDetailJson, InAppProductBean.class);
                } else {
                    localProductData = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                localProductData = null;
            }
            // Local data never replaces products already in memory; it only fills an empty cache.
            if (localProductData != null && productData == null) {
                productData = localProductData;
            }
            // Offline: the result depends on whether memory or local data gave a catalogue. A
            // callback already answered from memory gets nothing more.
            if (!NetUtil.isNetActive()) {
                ToastUtil.showToastShort(R.string.eshop_retry_net);
                if (productData != null) {
                    if (callbacks[0] != null) {
                        EshopLogUtil.e("requestGoodsDataInGoogle", "2");
                        callbacks[0].onSuccess();
                        callbacks[0] = null;
                    }
                } else if (callbacks[0] != null) {
                    EshopLogUtil.e("requestGoodsDataInGoogle", "3");
                    callbacks[0].onFail();
                    callbacks[0] = null;
                }
            } else {
                // A successful fetch replaces the cache and is written back as JSON through the
                // host callback. A null result reports onFail only if the caller has not already
                // been answered.
                InAppDataFactory.get().create().getInAppGoods(inAppProductBean -> {
                    if (inAppProductBean != null) {
                        productData = inAppProductBean;
                        shopCallback.setShopDetailJsonFromLocal(JsonUtil.toJson(inAppProductBean));
                        if (callbacks[0] != null) {
                            EshopLogUtil.e("requestGoodsDataInGoogle", "4");
                            callbacks[0].onSuccess();
                        }
                        callbacks[0] = null;
                    } else if (callbacks[0] != null) {
                        EshopLogUtil.e("requestGoodsDataInGoogle", "5");
                        callbacks[0].onFail();
                        callbacks[0] = null;
                    }
                    return null;
                }, false);
            }
        } else if (callbacks[0] != null) {
            callbacks[0].onFail();
            callbacks[0] = null;
        }
    }

    /**
     * 加载商品数据
     */
    public void loadProductData(LoadCallback callback) {
        // Same guard as loadAllData: a call made while a load runs is dropped without calling its
        // callback.
        if (requesting) {
            // 正在请求中，等待结果
            return;
        }

        if (productData != null) {
            // 已有数据，直接回调
            callback.onSuccess();
            return;
        }

        // Only key 1 is registered after the clear, so updateLoadState settles this load on the
        // product result alone.
        requesting = true;
        pendingCallback = callback;
        loadStates.clear();

        requestProductData(false);
    }

    /**
     * 检查数据是否已加载完成
     *
     * @return true 表示页面数据和商品数据都已加载完成
     */
    public boolean isLoaded() {
        // True only when both parts are cached; loadAllData uses it to skip loading.
        return pageData != null && productData != null;
    }

    /**
     * 获取页面数据
     */
    @Nullable
    public GoodsPageData getPageData() {
        return pageData;
    }

    /**
     * 获取商品数据
     */
    @Nullable
    public InAppProductBean getProductData() {
        return productData;
    }

    /**
     * 查找商品详情：先按商品ID查找，找不到再按模块ID查找免费商品
     *
     * @param moduleId 模块ID
     * @param goodsId  商品ID
     */
    public ProductDetailBean findProduct(String moduleId, String goodsId) {
        // A paid or any other product with this goods ID wins. Only when none matches does the
        // search fall back to the module's free product.
        ProductDetailBean pay = findProductByGoodsId(goodsId);
        if (pay == null) {
            return findFreeProductByModule(moduleId);
        }
        return findProductByGoodsId(goodsId);
    }

    /**
     * 根据商品ID查找商品详情
     *
     * @param inAppProductId 商品ID
     */
    @Nullable
    public ProductDetailBean findProductByGoodsId(String inAppProductId) {
        if (productData == null) {
            return null;
        }
        List<ProductDetailBean> detailList = productData.getInAppGoodsInfoList();
        if (detailList == null) {
            return null;
        }
        for (ProductDetailBean item : detailList) {//遍历所有商品
            // The goods ID is turned into text with String.valueOf, so the match is on exact text:
            // a value that prints as 1001 matches "1001" but not "01001". The first match in list
            // order is returned.
            if (TextUtils.equals(String.valueOf(item.getGoodsID()), inAppProductId)) {
                //这里可以获取商品详情
                return item;
            }
        }
        return null;
    }

    /**
     * 通过模块ID查找对应的免费商品详情
     *
     * @param moduleId 模块id
     */
    public final ProductDetailBean findFreeProductByModule(String moduleId) {
        if (productData == null) {
            return null;
        }
        List<ProductDetailBean> detailList = productData.getInAppGoodsInfoList();
        if (detailList == null) {
            return null;
        }
        // Only goodsType 0 items are searched, and the first one whose module list holds moduleId
        // wins. An empty or null moduleId never matches, so the result is null.
        for (ProductDetailBean item : detailList) {
            if (item.getGoodsType() != 0) {
                //goodsType不为0，不是免费数据
                continue;
            }
            List<String> moduleIDList = item.getModuleIDList();
            if (!TextUtils.isEmpty(moduleId)
                    && moduleIDList != null
                    && moduleIDList.contains(moduleId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 查询指定模块的商品列表
     */
    public List<ProductDetailBean> findProductsByModule(String moduleId) {
        List<ProductDetailBean> list = null;
        // Returns null when no catalogue is cached or its list is null, and an empty list when
        // nothing matches or moduleId is empty. Callers must handle both results.
        if (productData == null) {
            return list;
        }
        list = new ArrayList<>();
        List<ProductDetailBean> detailList = productData.getInAppGoodsInfoList();
        if (detailList == null) {
            return null;
        }
        for (ProductDetailBean item : detailList) {//遍历所有商品
            List<String> moduleIDList = item.getModuleIDList();
            if (!TextUtils.isEmpty(moduleId)
                    && moduleIDList != null
                    && moduleIDList.contains(moduleId)) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 查询指定模块的付费商品列表（排除免费商品）
     */
    public List<ProductDetailBean> findPaidProductsByModule(String moduleId) {
        // No catalogue gives an empty list, but a catalogue whose list is null gives null, so
        // callers must check for both. Items with goodsType 0 are skipped.
        List<ProductDetailBean> list = new ArrayList<>();
        if (productData == null) {
            return list;
        }
        List<ProductDetailBean> detailList = productData.getInAppGoodsInfoList();
        if (detailList == null) {
            return null;
        }
        for (ProductDetailBean item : detailList) {
            //goodsType为0是免费数据，跳过
            if (item.getGoodsType() == 0) {
                continue;
            }
            List<String> moduleIDList = item.getModuleIDList();
            if (!TextUtils.isEmpty(moduleId) && moduleIDList != null && moduleIDList.contains(moduleId)) {
                list.add(item);
            }
        }
        return list;
    }


    /**
     * 商品名查询
     */
    public String findGoodsName(String goodsID) {
        if (productData == null) {
            EshopLogUtil.e("goodsData ==null");
            return "";
        }
        List<ProductDetailBean> detailList = productData.getInAppGoodsInfoList();
        if (detailList == null || detailList.isEmpty()) {
            EshopLogUtil.e("detailList ==null");
            return "";
        }

        for (ProductDetailBean item : detailList) {//遍历所有商品
            // Unlike findProductByGoodsId, this compares the inAppProductID field. An empty string
            // is returned when nothing is cached or nothing matches.
            if (TextUtils.equals(item.getInAppProductID(), goodsID)) {
                //这里可以获取商品详情
                EshopLogUtil.e(item.getGoodsName());
                return item.getGoodsName();
            }
        }
        return "";
    }

    /**
     * 重置数据（清空所有缓存）
     */
    public void reset() {
        // productData is kept, so a later loadAllData fetches only the page, as described in
        // fetchPageData.
        pageData = null;
        requesting = false;
        pendingCallback = null;
        loadStates.clear();
    }

    /**
     * 清空页面数据
     */
    public void clearPageData() {
        pageData = null;
    }

    /**
     * 更新加载状态
     */
    public void updateLoadState(int dataType, LoadState state) {
        // Updates for a type that no load registered are ignored; this is how the cached shortcuts
        // in fetchPageData and requestProductData become no-ops outside a load.
        if (!loadStates.containsKey(dataType)) {
            return;
        }

        loadStates.put(dataType, state);

        // 检查是否所有数据都已加载完成
        if (!requesting) {
            // With no load in progress, any stored callback is dropped without being called.
            pendingCallback = null;
            return;
        }

        // One LOADING entry postpones the decision. The first FAIL ends the load with onFail.
        // onSuccess fires only when every tracked entry is SUCCESS, so the callback runs at most
        // once per load.
        for (LoadState item : loadStates.values()) {
            if (item == LoadState.LOADING) {
                return;
            }
            if (item == LoadState.FAIL) {
                requesting = false;
                if (pendingCallback != null) {
                    pendingCallback.onFail();
                    pendingCallback = null;
                    return;
                }
            }
        }

        // Reached when no entry is LOADING and no FAIL was reported. For example, with {0:
        // SUCCESS, 1: LOADING} the loop returns early, and after the product result arrives the
        // map is {0: SUCCESS, 1: SUCCESS} and onSuccess runs.
        requesting = false;
        if (pendingCallback != null) {
            pendingCallback.onSuccess();
        }
        pendingCallback = null;
    }

    /**
     * 为商品设置放置位置字段（productPlace），用于打点
     * 格式：区域名_序号，顶部区域为 顶部banner
     */
    public final GoodsPageData fillProductPlaces(GoodsPageData pageData) {
        try {
            // A null pageData throws here; the catch below swallows it, and the method returns the
            // same null.
            List<GoodsGroupData> areaData = pageData.getAreaData();
            if (areaData == null) {
                return pageData;
            }

            for (GoodsGroupData goodsGroupData : areaData) {
                String areaName = goodsGroupData.getAreaName();
                int typeCode = goodsGroupData.getTypeCode();
                List<GoodsData> goodsDataList = goodsGroupData.getData();
                if (goodsDataList == null || goodsDataList.isEmpty()) {
                    continue;
                }
                for (int i = 0; i < goodsDataList.size(); i++) {
                    GoodsData goodsData = goodsDataList.get(i);
                    // Items in an area whose typeCode is 0 all get the fixed place label. Items in
                    // other areas are numbered from 1 in list order: an area named "热门" with three
                    // items gives 热门_1, 热门_2 and 热门_3.
                    if (typeCode == 0) {
                        goodsData.setProductPlace("顶部banner");
                    } else {
                        goodsData.setProductPlace(areaName + "_" + (i + 1));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The items are changed in place, and the same object comes back, so callers can assign
        // the result or ignore it.
        return pageData;
    }


    /**
     * Per-part state kept in loadStates. LOADING postpones the decision in updateLoadState, and
     * any FAIL ends the load with onFail.
     */
    public enum LoadState {
        FAIL,
        SUCCESS,
        LOADING
    }

    /**
     * Called once per settled load. loadProductDataCached also accepts null and then makes no
     * calls.
     */
    public interface LoadCallback {
        void onSuccess();

        void onFail();
    }

}
