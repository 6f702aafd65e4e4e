/*
 * Stand-in for the store-billing wrapper (Play billing through the app's pay plugin), which can't
 * run here. Its store sells the shop's goods (stubs/server/shop/goods.json: each sku and price
 * tier at its price there), holds no purchases and takes no payment: a purchase fails as not paid
 * (Throwable("1", Throwable("not paid"))), the owned list is empty, there is no Play Pass.
 * Answers come on the main thread. The store is [Store]; only the tests put another in its place
 * (a subclass in src/test), so no path of the app reaches a paid state.
 */
package com.jalnoren.plugins.pao

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethod
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.engine.EngineCallbackManager
import rx.Observer
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object GoodsController {

    /**
     * The store: its products, the user's purchases and payments.
     */
    open class Store {
        private val products: List<SkuDetailBean> by lazy { catalogue() }

        open fun isPlayPass(): Boolean = false

        open fun supportsPlayPass(): Boolean = false

        open fun products(skus: List<String>): List<SkuDetailBean> = products.filter { it.sku in skus }

        open fun purchases(): List<OwnPurchaseBean> = emptyList()

        /**
         * Null when paid, else why not.
         */
        open fun pay(method: PayMethod): Throwable? = Throwable("1", Throwable("not paid"))

        private fun catalogue(): List<SkuDetailBean> {
            val goods = JsonParser.parseString(File("stubs/server/shop/goods.json").readText()).asJsonObject
            val list = ArrayList<SkuDetailBean>()
            for (item in goods.getAsJsonArray("inAppGoodsInfoList")) {
                val one = item.asJsonObject
                list.add(product(one, one.get("inAppProductID").asString, one.get("price").asString))
                for (tier in one.getAsJsonArray("goodsPriceInfos")) {
                    val sku = tier.asJsonObject.get("inAppProductID").asString
                    if (list.none { it.sku == sku }) list.add(product(one, sku, tier.asJsonObject.get("price").asString))
                }
            }
            return list
        }

        private fun product(goods: JsonObject, sku: String, price: String): SkuDetailBean {
            val currency = goods.get("currencyCode").asString
            val shown = currency + price
            return SkuDetailBean(sku, sku, goods.get("goodsName").asString, goods.get("description").asString, shown, shown, null).apply {
                priceTag = currency
                priceAmountMicros = (price.toDouble() * 1_000_000).toLong()
            }
        }
    }

    private val main = Handler(Looper.getMainLooper())
    private val answered = ConcurrentHashMap<String, SkuDetailBean>()

    var store = Store()

    /** The billing plugin the wrapper talks to. */
    val plugin: Any?
        get() = store

    /** Purchases are off for Play Pass users. */
    val isDisabled: Boolean
        get() = store.isPlayPass()

    /** The goods the store has answered so far; null before the first answer. */
    val goodsData: List<SkuDetailBean>?
        get() = if (answered.isEmpty()) null else ArrayList(answered.values)

    val purchasedGoods: List<OwnPurchaseBean>?
        get() = store.purchases()

    fun isPlayPass(): Boolean = store.isPlayPass()

    fun isPlayPassMember(): Boolean = store.isPlayPass()

    /** Whether the store offers Play Pass at all. */
    fun isSupported(): Boolean = store.supportsPlayPass()

    fun findSkuDetail(sku: String?): SkuDetailBean? = if (sku == null) null else answered[sku]

    fun queryGoodsDetails(skus: ArrayList<String>, observer: Observer<List<SkuDetailBean>>) = details(skus, observer)

    fun fetchSkuDetailBeans(skus: List<String>, observer: Observer<List<SkuDetailBean>>) = details(skus, observer)

    fun queryProducts(skus: List<String>, observer: Observer<List<SkuDetailBean>>) = details(skus, observer)

    fun loadGoods(skus: MutableList<String>, observer: Observer<List<SkuDetailBean>>?) = details(skus, observer)

    private fun details(skus: List<String>, observer: Observer<List<SkuDetailBean>>?) {
        main.post {
            val found = store.products(skus)
            found.forEach { answered[it.sku] = it }
            observer?.onNext(found)
            observer?.onCompleted()
        }
    }

    fun purchase(method: PayMethod, observer: Observer<String>) = pay(method, observer)

    fun purchaseByGoods(method: PayMethod, observer: Observer<String>) = pay(method, observer)

    private fun pay(method: PayMethod, observer: Observer<String>) {
        main.post {
            val error = store.pay(method)
            if (error == null) {
                observer.onNext("1")
                observer.onCompleted()
            } else {
                observer.onError(error)
            }
        }
    }

    fun queryPurchases(observer: Observer<List<OwnPurchaseBean>>) {
        main.post {
            observer.onNext(store.purchases())
            observer.onCompleted()
        }
    }

    /**
     * The purchases of a type ("inapp", "subs") as JSON to the game's callback.
     */
    fun queryHistoryPurchases(type: String, callBackType: String, callBackName: String) {
        val productType = if (type == "subs") OwnPurchaseBean.TYPE_SUBS else OwnPurchaseBean.TYPE_INAPP
        main.post {
            EngineCallbackManager.commonCallback(callBackName, JsonUtil.toJson(store.purchases().filter { it.productType == productType }))
        }
    }
}
