package com.jalnoren.bean

/**
 * One goods as sold: the server's goods (id, modules, shop fields) with the store's name, text
 * and prices (price as shown, e.g. "US$5.99"; priceAmountMicros 5990000; priceTag "US$").
 */
class SkuDetailBean(
    var id: String,
    var sku: String,
    var name: String,
    var desc: String,
    var price: String,
    var originalPrice: String,
    var moduleIDList: List<String>?,
    var isLimitFree: Boolean = false,
) {
    var priceAmountMicros: Long = 0
    var priceTag: String = ""
    var cornerDesc: String? = null
    var goodsType: Int = 0
    var isRecommend: Int = 0
    var isDefault: Int = 0
    var userType: String = ""
    var goodsId: String = ""
    var goodsFreeConfig: GoodsFreeConfigBean? = null

    /** The reward mode a purchase view sells it under. */
    var purchaseType: String? = null
        private set

    fun setPurchaseType(type: String) {
        purchaseType = type
    }
}
