/*
 * Holds purchase state in three collections: store purchases, purchases unlocked by rewarded ads,
 * and the product detail list. Each is loaded once from CacheStore when the object initializes and
 * is written back as JSON when it changes. purchase either goes straight to GoodsController or, in
 * some modes, runs a product-details query and then the PurchaseView plugin. The observer classes
 * in this package call back into saveAlreadyPaid, addAlreadyPaid and addRewardPurchase with the
 * results. getOwnPurchases merges all sources, drops expired ad rewards first, and attaches module
 * ids taken from the product details.
 */
package com.jalnoren.plugin.gamepay.manager

import android.text.TextUtils
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.OwnPurchaseManager
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.plugins.ad.RewardAdManager
import com.jalnoren.plugins.interfaces.PurchaseViewPlugin
import com.jalnoren.plugins.pao.GoodsController
import com.jalnoren.utils.CacheStore
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import rx.Observer
import kotlin.math.abs

/**
 * 描述：内购商品信息管理类
 */
object PurchaseManager {
    private val TAG = PurchaseManager::class.java.simpleName

    //已购买列表 k：skuId，v：购买信息
    private val alreadyPaidMap: HashMap<String, OwnPurchaseBean> = HashMap()

    //激励视频购买内购项列表
    private val rewardPaidMap: HashMap<String, OwnPurchaseBean> = HashMap()

    //内购商品详情列表
    private val skuDetailsList: ArrayList<SkuDetailBean> = ArrayList()

    /**
     * Starts true so that the first owned-purchases result replaces the cached alreadyPaidMap
     * instead of merging with it; OwnPurchaseListObserver clears the flag after that result.
     */
    internal var needsRefresh: Boolean = true

    /**
     * Runs on first access to the object. Each cache key is read separately; a missing or empty
     * string, or JSON that parses to null or to an empty collection, leaves that collection empty.
     */
    init {
        // 读取本地已购买的列表
        val alreadyPayMap =
            CacheStore.getString("ALREADY_PAY_LIST", null)
        LogUtil.e(TAG, alreadyPayMap)
        if (!TextUtils.isEmpty(alreadyPayMap)) {
            val alreadyPaidCache: HashMap<String, OwnPurchaseBean>? =
                JsonUtil.fromJson(
                    alreadyPayMap,
                    object : TypeToken<HashMap<String, OwnPurchaseBean>>() {}
                        .type
                )
            if (alreadyPaidCache != null && !alreadyPaidCache.isEmpty()) {
                for (entry in alreadyPaidCache.entries) {
                    // Every restored store purchase has its cached purchaseType overwritten with
                    // "none".
                    entry.value.purchaseType = "none"
                }

                alreadyPaidMap.putAll(alreadyPaidCache)
            }

        }

        // 读取本地激励视频列表
        val rewardPay =
            CacheStore.getString("REWARD_PAY_LIST", null)
        LogUtil.e(TAG, rewardPay)
        if (!TextUtils.isEmpty(rewardPay)) {
            val rewards: HashMap<String, OwnPurchaseBean>? = JsonUtil.fromJson(
                rewardPay,
                object : TypeToken<HashMap<String, OwnPurchaseBean>>() {}
                    .type
            )
            // Rewards are restored with their purchaseTime and purchaseType intact, so
            // removeExpiredRewards still measures expiry from the original purchase time.
            if (rewards != null && !rewards.isEmpty()) {
                rewardPaidMap.putAll(rewards)
            }
        }

        // 读取本地skuDetailsList
        val skuCache: String? =
            CacheStore.getString("SKU_DETAILS_LIST", null)

        if (!TextUtils.isEmpty(skuCache)) {
            val skus: ArrayList<SkuDetailBean>? = JsonUtil.fromJson(
                skuCache,
                object : TypeToken<ArrayList<SkuDetailBean>>() {}.type
            )

            if (skus != null && !skus.isEmpty()) {
                skuDetailsList.addAll(skus)
            }
        }
    }

    /**
     * With needsRefresh the map is cleared first, so it ends up equal to payList. Otherwise
     * payList entries overwrite those with the same sku and all other entries remain. If payList
     * repeats a sku, the later entry wins.
     */
    internal fun saveAlreadyPaid(payList: List<OwnPurchaseBean>?, needsRefresh: Boolean) {
        if (needsRefresh) {
            alreadyPaidMap.clear()
        }

        if (!payList.isNullOrEmpty()) {
            for (purchaseBean in payList) {
                val skuId = purchaseBean.sku
                alreadyPaidMap[skuId] = purchaseBean
            }

            // 存储已付费列表
            CacheStore.putString(
                "ALREADY_PAY_LIST",
                JsonUtil.toJson(alreadyPaidMap)
            )
        } else {
            // An empty or null list deletes the cached copy instead of writing the map.
            CacheStore.remove("ALREADY_PAY_LIST")
        }
    }

    private fun purchaseByGoods(
        data: PayMethod,
        observer: Observer<String>?
    ) {
        // The result goes through PaySuccessObserver, which shows the toast and records the sku
        // through addAlreadyPaid before the caller hears of it.
        GoodsController.purchase(data, PaySuccessObserver(observer, data))
    }

    private fun saveRewardPaid() {
        // In mode "once" the reward map is kept in memory only, so those unlocks are not restored
        // by init after a restart.
        if (!TextUtils.equals(OwnPurchaseManager.getPurchaseMode(), "once")) {
            CacheStore.putString(
                "REWARD_PAY_LIST",
                JsonUtil.toJson(rewardPaidMap)
            )
        }
    }

    /**
     * A reward without purchaseTime is invalid. "oneDay" stays valid while the gap to now is under
     * 86400000 ms in either direction; for example, bought at 1000 and checked at 86401000 gives
     * exactly 86400000, which is not less, so it has expired. "timeLimit" holds only while the
     * current mode is also "timeLimit". "forever" and "once" always hold, and any other type,
     * including "none", is invalid.
     */
    private fun isStillValid(value: OwnPurchaseBean, currentTime: Long, curMode: String?): Boolean {
        val purchaseTime = value.purchaseTime
        if (purchaseTime == null) {
            return false
        }

        val originTime = purchaseTime.toLong()
        when (value.purchaseType) {
            "oneDay" -> return abs(currentTime - originTime) < 86400000L

            "timeLimit" -> return TextUtils.equals(
                curMode,
                "timeLimit"
            )

            "forever" -> return true

            "once" -> return true
        }

        return false
    }

    /**
     * Collects the expired skus first and removes them after the loop, because removing from a
     * HashMap while its values iterator is open would throw ConcurrentModificationException. The
     * value's sku is used as the key, matching how addRewardPurchase stores entries. The cache is
     * written only if something was removed.
     */
    private fun removeExpiredRewards() {
        val iterator: MutableIterator<OwnPurchaseBean> = rewardPaidMap.values.iterator()

        val curMode = OwnPurchaseManager.getPurchaseMode()
        val valuesToRemove = ArrayList<String>()

        val currentTime = System.currentTimeMillis()

        while (iterator.hasNext()) {
            val value: OwnPurchaseBean = iterator.next()
            val isValid: Boolean = isStillValid(value, currentTime, curMode)

            if (!isValid) {
                valuesToRemove.add(value.sku)
            }
        }

        if (valuesToRemove.size == 0) {
            return
        }

        for (sku in valuesToRemove) {
            rewardPaidMap.remove(sku)
        }

        saveRewardPaid()
    }

    //判断激励视频是否可售卖
    private fun isAdReadyForType(type: String): Boolean {
        var result = false

        // Only the modes "once", "forever" and "oneDay" can be sold through a rewarded ad, and
        // only when RewardAdManager reports a loaded ad; "timeLimit" and every other mode give
        // false.
        when (type) {
            "once", "forever", "oneDay" -> if (RewardAdManager.isLoaded()) {
                result = true
            }

            else -> {}
        }
        return result
    }

    /**
     * The popup path is taken only when the PurchaseView module is a PurchaseViewPlugin and either
     * the mode is "timeLimit" or an ad is ready for the mode. For example, mode "oneDay" with no
     * ad loaded falls back to purchaseByGoods.
     */
    private fun purchaseWithPlugin(payData: PayMethod, observer: Observer<String>?) {
        val pluginProvider = AppModuleManager.get().getModule("PurchaseView")
        // 是否打开商店
        val curMode: String = OwnPurchaseManager.getPurchaseMode()
        val openPurchaseView =
            TextUtils.equals(curMode, "timeLimit")
        if ((pluginProvider is PurchaseViewPlugin)
            && (openPurchaseView
                    || isAdReadyForType(curMode))
        ) {
            // Queries current details for this one sku, and PurchaseProductObserver then picks the
            // match and opens the plugin; payData.sku must be non-null or the !! throws here.
            GoodsController.queryGoodsDetails(
                arrayListOf(payData.sku!!),
                PurchaseProductObserver(observer, payData, curMode, pluginProvider)
            )
        } else {
            purchaseByGoods(payData, observer)
        }
    }

    // 下单购买
    fun purchase(data: PayMethod, observer: Observer<String>?) {
        // Direct purchases skip the plugin, mode and ad checks entirely.
        if (data.isDirectPurchase) {
            purchaseByGoods(data, observer) // 直购
        } else {
            purchaseWithPlugin(data, observer) // 购买弹窗
        }
    }

    // 更新skuDetails
    fun fetchSkuDetails(
        skuDetails: List<SkuDetailBean>,
        observer: Observer<List<SkuDetailBean>>?
    ) {
        // Entries without a sku are left out of the query, but they stay in the list handed to
        // SkuDetailsRefreshObserver.
        val skus = ArrayList<String>()
        for (detail in skuDetails) {
            val sSKU = detail.sku ?: continue
            skus.add(sSKU)
        }

        GoodsController.queryGoodsDetails(
            ArrayList(skus),
            SkuDetailsRefreshObserver(skuDetails, observer)
        )
    }

    // 查询已购买商品
    fun queryOwnPurchases(observer: Observer<List<OwnPurchaseBean>>?) {
        // The result flows through OwnPurchaseListObserver, which also updates alreadyPaidMap and
        // its cache.
        GoodsController.queryPurchases(OwnPurchaseListObserver(observer))
    }

    /**
     * 更新内购商品详情列表，并存储到本地。
     */
    @Synchronized
    fun setSkuDetails(list: List<SkuDetailBean>) {
        // The list is replaced as a whole, and the cache receives the same list, so memory and
        // cache hold the same entries.
        skuDetailsList.clear()
        skuDetailsList.addAll(list)
        CacheStore.putString(
            "SKU_DETAILS_LIST",
            JsonUtil.toJson(list)
        )
    }

    /**
     * An existing entry for the sku is kept as it is and the cache is not rewritten; otherwise the
     * whole map is saved again.
     */
    fun addAlreadyPaid(data: OwnPurchaseBean) {
        val sku = data.sku

        if (alreadyPaidMap.containsKey(sku)) {
            return
        }

        alreadyPaidMap[sku] = data

        // 存储已付费列表
        CacheStore.putString(
            "ALREADY_PAY_LIST",
            JsonUtil.toJson(alreadyPaidMap)
        )
    }

    //获取已付费列表
    fun getOwnPurchases(): List<OwnPurchaseBean> {
        // Returns an empty list at once when all three sources are empty. When a sku appears in
        // more than one source, alreadyPaidMap overwrites rewardPaidMap, and
        // GoodsController.purchasedGoods only fills skus that are still missing. For example, a
        // sku present in both the reward map and the paid map yields the paid bean.
        val resultList = mutableListOf<OwnPurchaseBean>()
        val detailValues = GoodsController.purchasedGoods

        if (rewardPaidMap.isEmpty() && alreadyPaidMap.isEmpty()
            && (detailValues == null || detailValues.isEmpty())
        ) {
            return resultList
        }

        val paidList = HashMap<String, OwnPurchaseBean>()

        if (!rewardPaidMap.isEmpty()) {
            // Expiry is checked on every call before copying, so expired ad unlocks are not in the
            // result; the reward cache may also be rewritten here.
            removeExpiredRewards()

            paidList.putAll(rewardPaidMap)
        }

        if (!alreadyPaidMap.isEmpty()) {
            paidList.putAll(alreadyPaidMap)
        }

        if (!detailValues.isNullOrEmpty()) {
            for (purchaseBean in detailValues) {
                val sku = purchaseBean.sku
                if (!paidList.containsKey(sku)) {
                    paidList[sku] = purchaseBean
                }
            }
        }

        // The first skuDetailsList entry with the same sku sets moduleIDList on the bean itself,
        // so the objects held in the maps are changed as well. With no match, the bean keeps its
        // own list.
        for (value in paidList.entries) {
            val bean = value.value

            val purchasedSKU = bean.sku

            for (item in skuDetailsList) {
                if (!TextUtils.equals(purchasedSKU, item.sku)) {
                    continue
                }

                bean.moduleIDList = item.moduleIDList
                break
            }
            resultList.add(bean)
        }

        // The merged list is serialized only for the debug log.
        val jsonStr = JsonUtil.toJson(resultList)
        LogUtil.d("Orin", "PurchaseManager订单查询结束" + jsonStr)

        return resultList
    }

    /**
     * Matches only products that unlock exactly one module, and that module must be id; a bundle
     * whose list holds id plus other modules is skipped. The first match in skuDetailsList order
     * is returned as a PayMethod of type TYPE_DIRECT, and null is returned when nothing matches.
     */
    fun findPayMethodByModule(id: String): PayMethod? {
        if (skuDetailsList.isNotEmpty()) {
            for (skuDetails in skuDetailsList) {
                val moduleIds = skuDetails.moduleIDList ?: continue

                if (moduleIds.size == 1 && moduleIds.contains(id)) {
                    return PayMethod.create(
                        skuDetails.name,
                        skuDetails.desc,
                        skuDetails.id,
                        skuDetails.price,
                        skuDetails.sku,
                        PayMethod.TYPE_DIRECT,
                        moduleIds
                    )
                }
            }
        }
        return null
    }

    /**
     * A sku already in the reward map is ignored, so its first purchaseTime stays and a second ad
     * does not extend a "oneDay" window. Otherwise the bean is stamped with the current time, mode
     * and unlock time from OwnPurchaseManager. The mode stamped here is what isStillValid later
     * reads as purchaseType.
     */
    fun addRewardPurchase(data: OwnPurchaseBean) {
        // 存储激励视频已购买
        val skuId = data.sku
        if (rewardPaidMap.containsKey(skuId)) {
            return
        }

        val purchaseTime = System.currentTimeMillis()
        val curMode: String = OwnPurchaseManager.getPurchaseMode()
        val unlockTime: String = OwnPurchaseManager.getUnlockTime()

        data.purchaseTime = purchaseTime
        data.purchaseType = curMode
        data.unlockTime = unlockTime

        rewardPaidMap[skuId] = data

        saveRewardPaid()
    }
}
