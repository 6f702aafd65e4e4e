/*
 * Describes one shop product as parsed from JSON through Gson field names. The price and
 * original-price text drive two helpers: one turns a principal amount into a formatted original
 * price, the other decides whether an original price is shown. The `userType` getter reads the
 * user tag from the optional free config. Equality and hashing cover every constructor field.
 */
package com.ralbetec.jalnoren.eshop.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsFreeConfigBean
import java.util.Locale
import kotlin.math.roundToInt

data class ProductDetailBean(
    val goodsID: Int,
    val goodsName: String,
    val description: String,
    val cornerMark: String?,
    val goodsType: Int = 0,
    val moduleIDList: List<String>?,
    val isRecommend: Int = 0,
    val isDefault: Int = 0,
    val price: String = "",
    @SerializedName("original_Price") val originalPrice: String = "",
    val inAppProductID: String = "",
    val equityInAppProductIDList: List<String>?,
    val sortIndex: Int = 0,
    val userTag: Int = 0,
    val goodsIcon: String? = null,
    val introduceCoverUrl: String?,
    val introduceUrl: String?,
    val introducePicList: String?,
    @SerializedName("goodsPriceInfos")
    val priceList: List<EshopGoodsPriceInfo>?,
    val goodsFreeConfig: GoodsFreeConfigBean? = null,
    val idValue: String = "",
    val currencyCode: String = ""
) {
    // 开关状态
    companion object {
        const val STATUS_CLOSE = 0                  //关闭
        const val STATUS_OPEN = 1                   //开启

        // 用户标识
        const val USER_TAG_ALL = 0                  //通用
        const val USER_TAG_NORMAL = 1               //普通用户
        const val USER_TAG_VIP = 2                  //vip用户
    }

    /**
     * Divides `principal` by the price/originalPrice ratio, then scales the result down by
     * 1,000,000. For example, principal 5,000,000 with price "3" and originalPrice "6" gives ratio
     * 0.5, then 10,000,000, then 10.0, which returns "10".
     */
    fun getFormatOriginPrice(principal: Long): String {
        return try {
            // An empty or non-numeric price string makes `toFloat()` throw. The catch block then
            // returns "0".
            val decimalPrice = principal / (price.toFloat() / originalPrice.toFloat()) / 1000000f
            val mathPrice = decimalPrice.roundToInt()
            // A whole result prints without decimals, and any other result prints with two. For
            // example, principal 1,000,000 with price "3" and originalPrice "4" gives 1.333…,
            // which prints "1.33".
            if (mathPrice - decimalPrice == 0f) {
                // `Locale.CHINESE` fixes the number format, so the output does not depend on the
                // device's locale.
                String.format(Locale.CHINESE, "%.0f", decimalPrice)
            } else {
                String.format(Locale.CHINESE, "%.2f", decimalPrice)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "0"
        }
    }

    /**
     * 免费配置中的用户标识，未配置时为 0
     */
    val userType: Int
        get() {
            if (goodsFreeConfig == null) {
                return USER_TAG_ALL
            }
            else {
                return goodsFreeConfig.userTag
            }
        }

    /**
     * Compares every constructor property one by one, in declaration order. Lists compare element
     * by element, and nullable fields compare equal when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductDetailBean) return false

        if (goodsID != other.goodsID) return false
        if (goodsName != other.goodsName) return false
        if (description != other.description) return false
        if (cornerMark != other.cornerMark) return false
        if (goodsType != other.goodsType) return false
        if (moduleIDList != other.moduleIDList) return false
        if (isRecommend != other.isRecommend) return false
        if (isDefault != other.isDefault) return false
        if (price != other.price) return false
        if (originalPrice != other.originalPrice) return false
        if (inAppProductID != other.inAppProductID) return false
        if (equityInAppProductIDList != other.equityInAppProductIDList) return false
        if (sortIndex != other.sortIndex) return false
        if (userTag != other.userTag) return false
        if (goodsIcon != other.goodsIcon) return false
        if (introduceCoverUrl != other.introduceCoverUrl) return false
        if (introduceUrl != other.introduceUrl) return false
        if (introducePicList != other.introducePicList) return false
        if (priceList != other.priceList) return false
        if (goodsFreeConfig != other.goodsFreeConfig) return false
        if (idValue != other.idValue) return false
        if (currencyCode != other.currencyCode) return false

        return true
    }

    /**
     * Mixes the same fields that `equals` compares, using the usual multiply-by-31 pattern, with
     * null counted as 0. Objects that `equals` treats as equal therefore get equal hashes, so a
     * new field must be added to both methods.
     */
    override fun hashCode(): Int {
        var result = goodsID
        result = 31 * result + goodsName.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (cornerMark?.hashCode() ?: 0)
        result = 31 * result + goodsType.hashCode()
        result = 31 * result + (moduleIDList?.hashCode() ?: 0)
        result = 31 * result + isRecommend.hashCode()
        result = 31 * result + isDefault.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + originalPrice.hashCode()
        result = 31 * result + inAppProductID.hashCode()
        result = 31 * result + (equityInAppProductIDList?.hashCode() ?: 0)
        result = 31 * result + sortIndex.hashCode()
        result = 31 * result + userTag.hashCode()
        result = 31 * result + (goodsIcon?.hashCode() ?: 0)
        result = 31 * result + (introduceCoverUrl?.hashCode() ?: 0)
        result = 31 * result + (introduceUrl?.hashCode() ?: 0)
        result = 31 * result + (introducePicList?.hashCode() ?: 0)
        result = 31 * result + (priceList?.hashCode() ?: 0)
        result = 31 * result + (goodsFreeConfig?.hashCode() ?: 0)
        result = 31 * result + idValue.hashCode()
        result = 31 * result + currencyCode.hashCode()
        return result
    }

    /**
     * Compares the raw strings, not their numeric values. So "6" and "6.00" count as different,
     * and the original price is shown even though the amounts match.
     */
    fun showOriginPrice(): Boolean {
        return !TextUtils.equals(price, originalPrice)
    }
}
