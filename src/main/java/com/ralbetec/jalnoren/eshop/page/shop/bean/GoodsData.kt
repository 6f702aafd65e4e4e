/*
 * Represents one shop goods entry from the server, combining its list fields with a mutable
 * GoodsDetailData and deriving grid size, display prices, tag and analytics events from them.
 * Callers set placement with setBannerState, setGroupName, setGroupId and setProductPlace before
 * building events or aioInfo, because those read the private placement fields, which start empty.
 * Parceling writes the constructor values, then fieldData as JSON, then the placement fields, and
 * the Parcel constructor reads them back in that same order.
 */
package com.ralbetec.jalnoren.eshop.page.shop.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridItemSize
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.roundToInt

data class GoodsData(val areaDataID: Int = 0, val dataCode: String = "", val id: String = "", val refDataCode: String = "", val refID: String = "",
                     val title: String = "", val picUrl: String = "", val markTag: String = "", val sortIndex: Int = 0,
                     val publicDate: Long = 0, var fieldData: GoodsDetailData = GoodsDetailData()) : GridItemSize, Parcelable {

    private var isBanner: Boolean = false
    private var groupName = ""   //该商品所在的分组楼层名称
    private var groupId = ""//分组楼层名称id
    //该商品所在分组楼层的位置
    private var localProductPlace = ""

    /**
     * Reads the constructor values in the order writeToParcel writes them; fieldData starts at its
     * default and is replaced by readFromParcel.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString().orEmpty(), parcel.readString().orEmpty(),
        parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readString().orEmpty(),
        parcel.readString().orEmpty(), parcel.readInt(), parcel.readLong()) {
        readFromParcel(parcel)
    }

    /**
     * Grid cells across, by picType: "3" and "5" take 2, everything else including unknown types
     * takes 1.
     */
    override val width: Int
        get() = when (fieldData.picType) {
            "1", "2", "4" -> 1
            "3", "5" -> 2
            else -> 1
        }

    /**
     * Grid cells down, by picType: "5" gives a 2x2 cell, "2" gives 1 wide by 2 tall, and unknown
     * types give 1x1.
     */
    override val height: Int
        get() = when (fieldData.picType) {
            "1", "3" -> 1
            "4" -> 0
            "2", "5" -> 2
            else -> 1
        }

    override fun toString(): String {
        return "GoodsData(areaDataID=$areaDataID, dataCode=$dataCode, id=$id, refDataCode=$refDataCode, refID=$refID, title=$title, picUrl=$picUrl, markTag=$markTag, sortIndex=$sortIndex, publicDate=$publicDate, fieldData=$fieldData)"
    }

    fun getClickEvent(selectStyle: String): SharjahEvent {
        // productPlace is empty until setProductPlace has been called.
        return SharjahEvent.CREATE.click(productPlace, goodsId, goodsName, style, selectStyle)
    }

    fun getDiscountText(inland: Boolean): String {
        // Clamps the ratio to 0..0.99 and then truncates, so price_2 80 with originalPrice 100
        // gives "80" inland and "8" overseas, and an undiscounted 1.0 gives "99" or "9".
        var rate = discountRate
        if (rate >= 1F) {
            rate = 0.99F
        } else if (rate < 0F) {
            rate = 0F
        }
        return "${(rate * if (inland) 100F else 10F).toInt()}"
    }

    fun getClickFeedbackAction(selectAction: String = ""): SharjahEvent {
        return SharjahEvent.CREATE.clickFeedback(goodsId, goodsName, selectAction)
    }

    /**
     * 按折扣推算原价并格式化
     */
    fun setFormatOriginPrice(price: Long) {
        try {
            // Divides the price by the discount ratio and then by 1,000,000. For example, price
            // 4,000,000 with price_2 80 and originalPrice 100 gives 4e6 / 0.8 / 1e6 = 5.0.
            val originPrice = price / (this.fieldData.price_2 / this.fieldData.originalPrice) / 1000000F
            // Whole values print without decimals ("5"), while 4.9875 prints as "4.99". The fixed
            // locale keeps the decimal point independent of the device locale.
            val text = if (originPrice.roundToInt() - originPrice == 0F) {
                String.format(Locale.CHINESE, "%.0f", originPrice)
            } else {
                String.format(Locale.CHINESE, "%.2f", originPrice)
            }
            this.fieldData.original_Price = text
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getNumber(text: String): String {
        try {
            val ns = StringBuffer()
            // Greedily matches from the first digit to the last digit. "US$1.99" gives "1.99",
            // and parsePriceTag then leaves "US$"; a one-digit price like "$5" gives "5".
            val p = Pattern.compile("\\d(.*\\d)?")
            val m = p.matcher(text)
            // Because the greedy match cannot cross a line break, text split over lines yields one
            // match per line, and the matches are joined.
            while (m.find()) {
                ns.append(m.group())
            }
            return ns.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure, the whole text counts as the number, so parsePriceTag would then return
            // an empty string.
            return text
        }
    }

    /**
     * 是否是宽图
     */
    val isBroad: Boolean get() {
        // picTypes 3, 4 and 5 count as wide, even though width reports only 3 and 5 as two cells
        // across.
        return (fieldData.picType == "3" || fieldData.picType == "4" || fieldData.picType == "5")
    }

    /**
     * 设置是否是BANNER
     */
    fun setBannerState(isBanner: Boolean) {
        this.isBanner = isBanner
    }

    /**
     * 是否通屏
     */
    val isFillScreen: Boolean get() {
        return fieldData.picType == "4"
    }

    /**
     * 统计用的样式名称
     */
    val style: String get() {
        // Banner state takes precedence over picType for the analytics style name.
        if (isBanner) return "顶部大Banner"
        return when (fieldData.picType) {
            "1" -> "小图"
            "2" -> "竖屏"
            "3" -> "横图"
            "4" -> "通屏"
            "5" -> "大图"
            else -> "详情页购买"
        }
    }

    private val discountRate: Float
        get() = fieldData.price_2 / fieldData.originalPrice

    @Deprecated("1.0版本讨论结果是不做限时打折", ReplaceWith("false"))
    fun isDiscount(): Boolean {
        return false
    }

    val isShowOriginPrice: Boolean get() {
        // True only when the original price is strictly higher than the current price_2.
        return fieldData.originalPrice > fieldData.price_2
    }

    /**
     * 商品名称
     */
    val goodsName: String get() =
            if (fieldData.goodsName.isBlank()) title else fieldData.goodsName

    fun priceTag(tag: String) {
        this.fieldData.setPriceTag(tag)
    }

    /**
     * 商品Id
     */
    val goodsId: String get() = if (fieldData.goodsID.isBlank()) areaDataID.toString() else fieldData.goodsID

    /**
     * 购买内购ID
     */
    val inAppProductID: String get() = fieldData.inAppProductID

    /**
     * 商品预览图
     */
    val goodsImage: String get() = picUrl

    /**
     * tag图片地址
     */
    fun getTagImage(): String = fieldData.tagPic

    /**
     * 可用版本
     */
    val version: String get() = fieldData.startVerID

    /**
     * 商品类型
     */
    val goodsType: Int get() = fieldData.goodsType

    fun getPayEvent(pageCode: String): SharjahEvent {
        return SharjahEvent.CREATE.pay(goodsId, goodsName, style, pageCode)
    }

    fun getShowEvent(): SharjahEvent {
        return SharjahEvent.CREATE.show(goodsId, goodsName, style)
    }

    val goodsPrice: String get() {
        // Price tag and formatted price joined by a single space; goodsOriginPrice below uses two
        // spaces.
        return "${fieldData.getPriceTag()} ${fieldData.getFormatPrice()}"
    }

    val goodsOriginPrice: String get() {
        return "${fieldData.getPriceTag()}  ${fieldData.getFormatOriginalPrice()}"
    }

    fun parsePriceTag(price: String): String {
        // Removes the numeric part and keeps the currency text, so "US$1.99" becomes "US$". Text
        // without digits, such as "Free", comes back unchanged, because replacing an empty string
        // with an empty string leaves it as it was.
        return price.replace(getNumber(price), "")
    }

    fun setTitle(title: String) {
        this.fieldData.goodsName = title
    }

    fun setOriginPrice(originPrice: String) {
        this.fieldData.original_Price = originPrice
    }

    fun setPrice(price: String) {
        this.fieldData.price = price
    }

    fun setGroupName(groupName: String) {
        this.groupName = groupName
    }

    fun setGroupId(groupId: String) {
        this.groupId = groupId
    }

    val productPlace: String get() {
        return localProductPlace
    }

    fun setProductPlace(place: String) {
        localProductPlace = place
    }

    /**
     * 来源：大banner或所在分组楼层名称
     */
    fun getFrom(): String {
        // Banner items report a fixed source instead of their group name.
        return if (isBanner) "大banner" else groupName
    }

    /**
     * 获取aio统计时所拼接的字段
     */
    val aioInfo: String get() {
        // With group "Hot", groupId "7", name "Pen" and goodsId "12", a non-banner item gives
        // "Hot/7_Pen/12", while a banner gives "大banner_Pen/12".
        return if (isBanner) {
            "大banner_${goodsName}/${goodsId}"
        } else {
            "$groupName/${groupId}_${goodsName}/${goodsId}"
        }
    }

    fun useRemoteImage(): Boolean {
        // True only when markTag contains the REMOTE_TAG key, which tag checks first.
        return tag == Tag.REMOTE_TAG
    }

    val moduleId: String get() {
        return fieldData.moduleID
    }


    /**
     * Compares only the constructor values, so placement and banner state do not affect equality,
     * in line with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoodsData) return false

        if (areaDataID != other.areaDataID) return false
        if (dataCode != other.dataCode) return false
        if (id != other.id) return false
        if (refDataCode != other.refDataCode) return false
        if (refID != other.refID) return false
        if (title != other.title) return false
        if (picUrl != other.picUrl) return false
        if (markTag != other.markTag) return false
        if (sortIndex != other.sortIndex) return false
        if (publicDate != other.publicDate) return false
        if (fieldData != other.fieldData) return false

        return true
    }

    val tag: Tag? get() {
        // The substring checks run in priority order: REMOTE_TAG, then FREE_TRY, NEW and HOT. A
        // markTag holding both "新" and "热" therefore yields NEW, and LIMITED_TIME_FREE is never
        // returned.
        if (markTag.contains(Tag.REMOTE_TAG.key)) {
            return Tag.REMOTE_TAG
        }
        if (markTag.contains(Tag.FREE_TRY.key)) {
            return Tag.FREE_TRY
        }
        if (markTag.contains(Tag.NEW.key)) {
            return Tag.NEW
        }
        if (markTag.contains(Tag.HOT.key)) {
            return Tag.HOT
        }
        return null
    }

    /**
     * Hashes the same fields that equals compares. fieldData is a var, so replacing or mutating it
     * changes the hash of an item already held in a hashed collection.
     */
    override fun hashCode(): Int {
        var result = areaDataID
        result = 31 * result + dataCode.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + refDataCode.hashCode()
        result = 31 * result + refID.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + picUrl.hashCode()
        result = 31 * result + markTag.hashCode()
        result = 31 * result + sortIndex
        result = 31 * result + publicDate.hashCode()
        result = 31 * result + fieldData.hashCode()
        return result
    }

    /**
     * The constructor values in their order, then fieldData as a JSON string and the private
     * banner, group and place fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(areaDataID)
        // Strings are written in constructor order, which the Parcel constructor depends on.
        listOf(dataCode, id, refDataCode, refID, title, picUrl, markTag).forEach(dest::writeString)
        dest.writeInt(sortIndex)
        dest.writeLong(publicDate)
        // fieldData travels as Gson JSON, so GoodsDetailData needs no Parcelable support of its
        // own.
        dest.writeString(Gson().toJson(fieldData))
        dest.writeInt(if (isBanner) 1 else 0)
        listOf(groupName, groupId, localProductPlace).forEach(dest::writeString)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads what writeToParcel writes after the constructor values, in the same order.
     */
    private fun readFromParcel(parcel: Parcel) {
        // Must stay in step with the writes that follow writeLong in writeToParcel; any reordering
        // shifts every later read.
        fieldData = Gson().fromJson(parcel.readString(), GoodsDetailData::class.java)
        isBanner = parcel.readInt() == 1
        groupName = parcel.readString().orEmpty()
        groupId = parcel.readString().orEmpty()
        localProductPlace = parcel.readString().orEmpty()
    }

    /**
     * The companion named CREATOR is what Android looks up to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<GoodsData> {
        override fun createFromParcel(parcel: Parcel): GoodsData {
            return GoodsData(parcel)
        }

        override fun newArray(size: Int): Array<GoodsData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each key is matched as a substring of markTag, and the two icon ints are drawable ids for
     * the inland and overseas styles.
     */
    enum class Tag constructor(val key: String, val iconInland: Int, val iconOverseas: Int) {
        REMOTE_TAG("纯标签图", 0, 0),
        NEW("新", R.drawable.eshop_inland_tag_new, R.drawable.eshop_overseas_tag_new),
        HOT("热", R.drawable.eshop_inland_tag_hot, R.drawable.eshop_overseas_tag_hot),
        LIMITED_TIME_FREE("限时打折", R.drawable.eshop_inland_tag_limited_time_free, R.drawable.eshop_overseas_tag_limited_time_free),
        FREE_TRY("限时免费", R.drawable.eshop_inland_tag_free_try, R.drawable.eshop_overseas_tag_limited_time_free)
    }
}
