/*
 * Gson response for the in-app goods list, where each item converts itself into the app's
 * SkuDetailBean.
 */
package com.jalnoren.plugin.gamepay.bean

import android.text.TextUtils
import androidx.annotation.Keep
import com.jalnoren.bean.SkuDetailBean
import com.google.gson.annotations.SerializedName

@Keep
data class GetInAppGoodsBean(val inAppGoodsInfoList: List<InAppGoodsDetailBean>?) {
    @Keep
    class InAppGoodsDetailBean(

        private val goodsID: String? = "",
        private val goodsName: String? = "",
        private val description: String? = "",
        private val moduleIDList: List<String>?,
        private val price: Float = 0f,
        @SerializedName("original_Price")
        private val originalPrice: Float?,
        private val inAppProductID: String?,
        private val isLimitfree: Int = 0,
    ) {

        /**
         * Null strings become "", prices become strings, and originalPrice becomes "" when null.
         * isLimitfree maps to true only when it equals 1: for example, price 6.0f gives "6.0", and
         * isLimitfree 2 gives false.
         */
        fun toSkuDetailBean(): SkuDetailBean = SkuDetailBean(goodsID ?: "",
            inAppProductID ?: "",
            goodsName ?: "",
            if (TextUtils.isEmpty(description)) "" else description!!,
            price.toString(),
            originalPrice?.toString() ?: "",
            moduleIDList,
            isLimitFree = isLimitfree == 1
        )
    }
}
