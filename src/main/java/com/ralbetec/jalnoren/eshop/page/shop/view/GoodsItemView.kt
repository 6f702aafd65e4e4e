/*
 * Renders one shop goods card: a product image with placeholder and shadow, a title, a tag icon
 * and a price button whose look depends on a pay state that the adapter computes. The data
 * constructor runs loadGoodsImage, setupClickListeners and setData. setData merges pay-data
 * prices, may fetch store product info asynchronously, then calls applyGoodsName, which calls
 * updateState, which drives refreshButton and updateTagIcon. The `state` field is shared by click
 * handlers, labels and button text. While attached, the view listens for "HOME_REFRESH_ACTION"
 * events on RxBus and reloads pay data or the image when an event targets its goods id or all
 * items.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView
import com.ralbetec.jalnoren.base.BaseHelper
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopComInfoBean
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean
import com.ralbetec.jalnoren.eshop.data.factory.PayDataCreatorFactory
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager
import com.ralbetec.jalnoren.eshop.freetry.interfaces.FreeTryService
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoader
import com.ralbetec.jalnoren.eshop.manager.EshopStateUiFactory
import com.ralbetec.jalnoren.eshop.manager.GoodsDataManager
import com.ralbetec.jalnoren.eshop.page.shop.adapter.ShopAdapterCallback
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiConfig
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import com.ralbetec.jalnoren.eshop.utils.TimeUtil
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.LanguageUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.SizeUtils
import com.superdo.magina.autolayout.widget.AutoFrameLayout

import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 商店的单个商品的view
 */
class GoodsItemView : BaseGoodsItemView {
    /**
     * Used as the tag for the debug log of the SKU list built in setData.
     */
    private val logTag = GoodsItemView::class.java.simpleName
    /**
     * While true, updateState in the international app with state 3 and originGoodsType 1 runs
     * refreshModuleList once and then clears this flag; reloadPayData also clears it before
     * calling setData, so that path does not trigger the module refresh.
     */
    var refreshPruchased: Boolean = true //是否刷新解锁全部商品
    /**
     * -1 means no pay status has been computed yet. updateState compares the adapter's result
     * against it, so any first status other than -1 triggers a button refresh.
     */
    private var state = -1
    private var adapter: ShopAdapterCallback? = null

    /**
     * Assigned only by the data constructor. refreshButton and reloadPayData dereference it with
     * !!, so they need that constructor to have run.
     */
    private var goodsData: GoodsData? = null
    /**
     * Looked up by goods id and possibly null when no pay entry exists, in which case setData
     * skips the price merge. It is re-read by reloadPayData and, in the international app, on
     * every matching refresh event.
     */
    private var payData: EshopPayDataBean? = null


    /**
     * Replaced each time refreshButton handles state 6; updateTagIcon and getModuleName read its
     * state afterwards.
     */
    var freeTry: FreeTryService? = null
    /**
     * Non-null means the refresh subscription is active; subscribeRefresh uses it to avoid
     * subscribing twice.
     */
    private var subscription: Subscription? = null

    // 布局需要在查找子view之前加载
    init {
        // Kotlin runs init blocks and property initializers in textual order, so this block must
        // stay above the findViewById fields; otherwise those non-null properties would be
        // assigned null views and construction would fail.
        View.inflate(context, R.layout.eshop_layout_goods_item, this)
        // Lets children draw outside this view's bounds, which the shadow image needs because it
        // is shifted down by translationY.
        clipChildren = false
        clipToPadding = false
    }

    //goods
    private var goodsBox: AutoFrameLayout = findViewById(R.id.goods_box)
    private var shareIcon: ImageView = findViewById(R.id.share_icon)
    private var goodsImage: GoodsImageView = findViewById(R.id.goods_image)
    private var goodsShadowImage: ImageView = findViewById(R.id.goods_shadow_image)
    private var goodsPlaceholder: ImageView = findViewById(R.id.goods_placeholder)
    private var goodsPlaceholderBox: View = findViewById(R.id.goods_placeholder_box)
    private var goodsTitle: AutoStrokeTextView = findViewById(R.id.goods_title)
    private var goodsButton: View = findViewById(R.id.goods_button)
    private var goodsButtonBackground: ImageView = findViewById(R.id.goods_button_background)
    private var goodsButtonContent: View = findViewById(R.id.goods_button_content)
    private var goodsButtonLoading: View = findViewById(R.id.goods_button_loading)
    /**
     * Re-entrancy guard: updateState skips refreshButton and updateTagIcon while a previous update
     * is still running.
     */
    private var updating = false
    /**
     * Set only when an image load succeeds. Failed loads leave it false, so a later network-change
     * event can retry, while loaded cards return early.
     */
    private var imageLoaded: Boolean = false
    var isLongImage = false
    private var purchasedIcon: ImageView = findViewById(R.id.icon_purchased)
    private var goodsPrice: AutoStrokeTextView = findViewById(R.id.goods_price)
    private var goodsOldPrice: AutoStrokeTextView = findViewById(R.id.goods_old_price)
    private var goodsTag: ImageView = findViewById(R.id.goods_tag)
    private var tipsText: AutoStrokeTextView = findViewById(R.id.tvTips)
    private var rewardTips: View = findViewById(R.id.rlRewardTips)

    private var gridColumn = 0
    private var gridRow = 0

    // 是否使用大尺寸图片
    private var isLargeSize = false
    // 图片尺寸回调：非空时由外部处理卡片尺寸
    private var testUpdateCardSizeListener: ((Int, Int) -> Unit)? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Offsets the shadow 10 design units below the image, scaled to the screen.
        goodsShadowImage.translationY = 10 * AutoLayout.getScale()

        // For these language codes the title is limited to one line; applyGoodsName then skips its
        // font-shrinking check, which only runs when maxLines is not 1.
        if (LanguageUtil.getLanguage() == "zh" || LanguageUtil.getLanguage() == "zht" || LanguageUtil.getLanguage() == "ja" || LanguageUtil.getLanguage() == "ko") {
            goodsTitle.maxLines = 1
        }
    }

    /**
     * Fields are assigned before the three calls because loadGoodsImage reads isLargeSize and the
     * size listener, the click listeners read adapter and payData, and setData merges payData into
     * the goods data.
     */
    constructor(
        context: Context,
        data: GoodsData,
        config: UiConfig?,
        adapter: ShopAdapterCallback?,
        isLargeSize: Boolean = false,
        updateCardSizeListener: ((Int, Int) -> Unit)? = null
    ) : this(
        context
    ) {
        goodsData = data
        payData = PayDataCreatorFactory.getInstance().create().getPayDataByGoodsId(data.goodsId)
        this.adapter = adapter
        gridColumn = config?.gridColumn ?: 0
        gridRow = config?.gridRow ?: 0
        this.isLargeSize = isLargeSize
        this.testUpdateCardSizeListener = updateCardSizeListener
        loadGoodsImage(data)
        setupClickListeners(data)
        setData(data)
    }

    private fun getModuleId(): String {
        // Falls back to an empty string when no goods data is set, and that value is passed to the
        // pay click callback.
        return goodsData?.moduleId ?: ""
    }

    private fun getModuleIds(): List<String> {
        return listOf(getModuleId())
    }

    private fun getProductId(): String {
        // Used in setData as a second SKU to query when it differs from the pay data's sku.
        return goodsData?.inAppProductID ?: ""
    }

    private fun getVersion(): String {
        // Defaults to "0" for the version passed to adapter.checkPayStatus.
        return goodsData?.version ?: "0"
    }

    //刷新按钮
    fun refreshButton(state: Int) {
        // Maps a pay state to button content. States 2 and 3 hide the original price, 4 allows it,
        // 1 also shows remaining days, 6 uses the free-try strategy's own UI bean, and any other
        // value (such as -1, 0 or 5) shows a greyed button. The parameter shadows the field, but
        // updateButton reads the field; updateState sets both to the same value first. Any
        // exception here, such as a bad colour string, is caught in updateState.
        EshopLogUtil.e("refreshButton", state)
        val ui = EshopStateUiFactory.createUiForState(state)
        // States 6 and the default branch apply a greyscale filter, so it is cleared first;
        // otherwise a greyed background would persist after the state changes.
        goodsButtonBackground.clearColorFilter()
        when (state) {
            2, 3 -> {
                goodsButton.visibility = View.VISIBLE
                purchasedIcon.visibility = View.GONE
                rewardTips.visibility = View.GONE
                // showPrice = false keeps the original price hidden even when the goods data asks
                // to show it.
                updateButton(goodsData!!, ui, false)
            }
            4 -> {
                goodsButton.visibility = View.VISIBLE
                purchasedIcon.visibility = View.GONE
                rewardTips.visibility = View.GONE
                updateButton(goodsData!!, ui)
            }
            6 -> {
                goodsButton.visibility = View.VISIBLE
                purchasedIcon.visibility = View.GONE
                rewardTips.visibility = View.GONE
                // When the manager returns no strategy for this goods id, the button is made
                // visible but its content is left as it was.
                freeTry = FreeTryManager.getInstance().createStrategy(payData?.goodId)
                if (freeTry != null) {
                    val freeTryData = freeTry!!.data
                    updateButton(goodsData!!, freeTryData, false)
                    if (!freeTry!!.isAvailable) {
                        // A saturation of 0 turns the background greyscale. Because updateButton
                        // runs first and sets the stroke colours from the UI bean, the grey
                        // strokes set here override them.
                        val cm = ColorMatrix()
                        cm.setSaturation(0f)//设置饱和度
                        val colorFilter = ColorMatrixColorFilter(cm)//应用饱和度
                        goodsButtonBackground.colorFilter = colorFilter
                        goodsPrice.setStrokeColor(Color.parseColor("#818181"))
                        goodsOldPrice.setStrokeColor(Color.parseColor("#818181"))
                    }
                }
            }
            1 -> {
                goodsButton.visibility = View.VISIBLE
                purchasedIcon.visibility = View.GONE
                rewardTips.visibility = View.GONE
                updateButton(goodsData!!, ui)
                updateRemainingDays()
            }
            else -> {
                // Unlike the other branches, this one leaves rewardTips visibility unchanged and
                // calls updateButton before changing visibility.
                updateButton(goodsData!!, ui)
                goodsButton.visibility = View.VISIBLE
                purchasedIcon.visibility = View.GONE
                UIUtils.setButtonAniClear(goodsButton)
                val cm = ColorMatrix()
                cm.setSaturation(0f)//设置饱和度
                val colorFilter = ColorMatrixColorFilter(cm)//应用饱和度
                goodsButtonBackground.colorFilter = colorFilter
                goodsPrice.setStrokeColor(Color.parseColor("#818181"))
                goodsOldPrice.setStrokeColor(Color.parseColor("#818181"))
            }
        }
    }

    fun updateTagIcon(state: Int, data: GoodsData?) {
        // Does nothing when data is null, so the tag and title margins keep their previous values.
        if (data != null) {
            // Chooses between the inland and overseas icon variant of each tag.
            val inland = !ShopManager.isInternationalApp()
            // Hidden first, so any path that does not set a tag ends with no tag shown.
            goodsTag.visibility = View.GONE
            // The title's right margin reserves room for a tag: 160 design units by default, 29 in
            // state 1. For example, state 1 gives margins of 29, 23, 29 and 0 before
            // SizeUtils.toPx.
            var rightSpace = 160f
            when (state) {
                1 -> {
                    rightSpace = 29f
                }
            }
            val titleParams = goodsTitle.layoutParams as RelativeLayout.LayoutParams
            titleParams.setMargins(
                SizeUtils.toPx(29f),
                SizeUtils.toPx(23f),
                SizeUtils.toPx(rightSpace),
                0
            )
            //模块标记显示标记
            if (state == 1) {
                // In state 1 the limited-time-free tag replaces any tag from the goods data, and
                // the method returns before the other checks.
                val tag = GoodsData.Tag.LIMITED_TIME_FREE
                goodsTag.visibility = View.VISIBLE
                goodsTag.setImageResource(if (inland) tag.iconInland else tag.iconOverseas)
                return
            }
            //模块标记显示标记
            if (state == 6) {
                // A state of -1 shows no tag. The title margin set above still applies.
                if (freeTry?.state == -1) {
                    return
                }
                val tag = GoodsData.Tag.FREE_TRY
                goodsTag.visibility = View.VISIBLE
                goodsTag.setImageResource(if (inland) tag.iconInland else tag.iconOverseas)
            } else {
                //是否显示其他类型标签
                if (data.tag != null) {
                    // In states other than 1 and 6, the goods data's own tag is shown if it has
                    // one.
                    val tag = data.tag
                    if (tag != null) {
                        goodsTag.visibility = View.VISIBLE
                        goodsTag.setImageResource(if (inland) tag.iconInland else tag.iconOverseas)
                    }
                }
            }
        }
    }

    fun loadGoodsImage(data: GoodsData) {
        // Makes repeat calls, such as those from network-change events, no-ops after a successful
        // load.
        if (imageLoaded) {
            return
        }
        val resid =
            if (ShopManager.isInternationalApp()) R.drawable.eshop_overseas_placeholder else R.drawable.eshop_inland_placeholder
        val imageUrl = data.goodsImage
        goodsPlaceholder.setImageResource(resid)
        // The placeholder stays visible until a load succeeds. The image is INVISIBLE rather than
        // GONE, so it keeps its layout space.
        goodsPlaceholderBox.visibility = View.VISIBLE
        goodsShadowImage.visibility = View.GONE
        goodsImage.visibility = View.INVISIBLE

        // Records a success only for loads that did not come from cache. The view changes go
        // through HandlerUtil.runOnUiThread so they run on the UI thread whichever thread invoked
        // the listener.
        val callback = { bitmap: Bitmap?, fromCache: Boolean ->
            if (!fromCache) {
                EshopAioManager.recordImageLoad(true, "${imageUrl}_加载成功")
            }
            HandlerUtil.runOnUiThread(Runnable {
                imageLoaded = true
                goodsPlaceholderBox.visibility = View.GONE
                goodsImage.visibility = View.VISIBLE
                goodsShadowImage.visibility = View.VISIBLE
                // The shadow is generated only from a non-null bitmap of a non-blank URL that does
                // not end in "gif"; otherwise the shadow view is shown with whatever it already
                // holds.
                if (imageUrl.isNotBlank() && !imageUrl.endsWith("gif") && bitmap!=null) {
                    UIUtils.setImageShadow(bitmap, goodsShadowImage)
                }
            })
        }
        
        // 使用 GoodsImageView 的 Listener 接口加载图片
        goodsImage.loadFromCache(context, imageUrl, isLargeSize, object : GoodsImageView.Listener {
            // Passes the image size to the listener, if one is set, and returns true only when a
            // listener exists.
            override fun shouldUpdateSize(width: Int, height: Int): Boolean {
                testUpdateCardSizeListener?.invoke(width, height)
                return testUpdateCardSizeListener != null
            }
            override fun onLoaded(bitmap: Bitmap?, fromCache: Boolean) {
                callback.invoke(bitmap, fromCache)
            }
            override fun onError(message: String, fromCache: Boolean) {
                // As with successes, failures are recorded only for non-cache loads. The
                // placeholder stays and imageLoaded stays false.
                if (!fromCache) {
                    EshopAioManager.recordImageLoad(false, "${imageUrl}_$message")
                }
            }
            override fun onLoadStart() {
                EshopAioManager.recordHomeImageRequest()
            }
        })
    }

    /**
     * 设置点击事件监听器
     */
    fun setupClickListeners(data: GoodsData) {
        // Gives the share icon a fixed transition name; the same view is handed to
        // onGoodsItemClick, which allows it to be used as a shared element.
        ViewCompat.setTransitionName(shareIcon, "shareIcon")
        // 设置购买按钮点击事件
        goodsButton.setOnClickListener {
            // state and payData are read when the click happens, so the callback sees the latest
            // values from updateState and reloadPayData; data is fixed at setup time.
            adapter?.onPayResult(
                state,
                payData,
                getModuleId(),
                data,
                getPageName(),
                getModuleName()
            )
        }
        // 设置商品卡片点击事件和动画
        UIUtils.setButtonAni(goodsBox)
        // The whole card reports the current state, an empty string, the goods data and the share
        // icon.
        goodsBox.setOnClickListener {
            adapter?.onGoodsItemClick(
                state,
                "",
                data,
                shareIcon
            )
        }
    }

    /**
     * 更新按钮
     */
    fun updateButton(data: GoodsData, ui: EshopStateUiBean, showPrice: Boolean = true) {
        //按钮文字：优先使用状态配置的文字
        val title: String =
            if (TextUtils.isEmpty(ui.btnText)) data.goodsPrice else ui.btnText ?: ""
        // 设置标题和价格
        goodsPrice.setStrokeText(title)
        // Color.parseColor throws on a malformed homeTextStroke; when this runs from
        // refreshButton, updateState catches the exception.
        goodsPrice.setStrokeColor(Color.parseColor(ui.homeTextStroke))
        // In state 1 the secondary price line shows the current price instead of the original one.
        if (state == 1) {
            goodsOldPrice.setStrokeText(data.goodsPrice)
        } else {
            goodsOldPrice.setStrokeText(data.goodsOriginPrice)
        }
        goodsOldPrice.setStrokeColor(Color.parseColor(ui.homeTextStroke))
        // Large cards sit the button 43 design units from the bottom and others 23, scaled by
        // AutoLayout.
        val marginBottom = if (isLargeSize) 43f else 23f
        val buttonParams = goodsButton.layoutParams as RelativeLayout.LayoutParams
        buttonParams.setMargins(
            0,
            0,
            0,
            (marginBottom * AutoLayout.getScale()).toInt()
        )
        // Worked example at scale 1: the short button is 373 and the long one 710. A price
        // measuring 200 gives 80 + 200 = 280. If an original price measuring 120 is also shown,
        // the total is 280 + 120 + 11 = 411, which exceeds 373, so the button is broad.
        val shortButton = (373f * AutoLayout.getScale()).toInt()
        val longButton = (710 * AutoLayout.getScale()).toInt()
        // measureTextWidth below also sets each text view's width as a side effect.
        goodsOldPrice.visibility = View.GONE
        //计算字体长度
        var priceWidth =
            80 * AutoLayout.getScale() + measureTextWidth(goodsPrice)
        //是否显示原价
        if (data.isShowOriginPrice && showPrice) {
            goodsOldPrice.visibility = View.VISIBLE
            priceWidth = priceWidth + measureTextWidth(goodsOldPrice) + (11 * AutoLayout.getScale()).toInt()
        } else {
            goodsOldPrice.visibility = View.GONE
        }
        var isBroad = shortButton < priceWidth

        // When the text needs a broad button but the goods data does not allow one, the original
        // price is dropped and the short button is used. priceWidth is not recomputed afterwards.
        if (isBroad && !data.isBroad) {
            goodsOldPrice.visibility = View.GONE
            isBroad = false
        }
        //判断是否是长按钮
        if (isBroad) {
            UIUtils.setViewWidth(goodsButton, longButton)
            UIUtils.setViewWidth(goodsButtonBackground, longButton)
            // Keeps the reward tips area as wide as the chosen button in design units, 730 or 373.
            SizeUtils.setViewSize(rewardTips, 730f, 0f)//执行排版
        } else {
            UIUtils.setViewWidth(goodsButton, shortButton)
            UIUtils.setViewWidth(goodsButtonBackground, shortButton)
            SizeUtils.setViewSize(rewardTips, 373f, 0f)//执行排版
        }
        // The broad and short layouts each have their own remote image and default resource. The
        // default serves as placeholder and error image, or is set directly when the URL is blank.
        val bgUrl = if (isBroad) ui.homeLongImg else ui.homeBtnImg
        val bgRes =
            if (isBroad) ui.defaultHomeLongBtn else ui.defaultHomeBtn
        //加载图片
        if (!bgUrl.isNullOrBlank()) {
            try {
                EshopImageLoader.loadWithErrorAndPlaceholder(
                    goodsButtonBackground,
                    bgUrl,
                    bgRes,
                    bgRes
                )
            } catch (e: Exception) {
                // A loader exception is printed and the previous background is kept.
                e.printStackTrace()
            }

        } else {
            goodsButtonBackground.setImageResource(bgRes)
        }
    }

    override fun getPageName(): String {
        // Label for the current state that is sent with pay clicks; unknown states and -1, 0 and 5
        // give an empty string.
        return when (state) {
            -1, 0, 5 -> "";
            1 -> "限时免费"
            2, 3 -> "立即前往"
            4 -> "购买按钮"
            6 -> "免费解锁"
            else -> ""
        }
    }

    override fun onExposed() {
        // Only goods with originGoodsType 1 and a purchased list report exposure, one event per
        // purchased entry. The LinkedHashMap keeps the keys in insertion order.
        this.payData?.let { data ->
            if (data.originGoodsType == 1 && data.purchasedDataList != null) {
                val prdDataList = data.purchasedDataList
                for (purchaseData in prdDataList) {
                    val purchaseGoodMap = LinkedHashMap<String, String>()
                    purchaseGoodMap["productId"] = payData?.rxGoodsId ?: ""
                    purchaseGoodMap["productName"] = payData?.goodsName ?: ""
                    purchaseGoodMap["purchaseProductId"] = purchaseData.goodsID.toString()
                    purchaseGoodMap["purchaseProductName"] = purchaseData.goodsName
                    SharjahEventManager.get().recordPurchasedShow(purchaseGoodMap)
                }
            }
        }
    }

    /**
     * 订阅event
     */
    fun subscribeRefresh() {
        // Idempotent: an existing subscription means this call does nothing.
        if (subscription != null) {
            return
        }
        //每次订阅的时候都进行一次更新
        updateState()
        // Buffers events if the main thread falls behind. subscribeOn(io) with observeOn(main)
        // means onNext always runs on the main thread.
        subscription =
            RxBus.get().autoUnRegister(
                "HOME_REFRESH_ACTION",
                Action::class.java
            ).onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Action>() {
                    override fun onNext(t: Action) {
                        // The "TAG_REFRESH_ALL_ITEM" id addresses every card; any other id is
                        // acted on only by the card with that goods id.
                        val isRefreshAll =
                            TextUtils.equals(t.goodsId, "TAG_REFRESH_ALL_ITEM")
                        if (isRefreshAll ||
                            TextUtils.equals(
                                t.goodsId,
                                goodsData?.goodsId
                            )
                        ) {
                            EshopLogUtil.e("RX-刷新数据的事件", JsonUtil.toJson(t))
                            resetExposure()
                            // In the international app, pay data is re-read before any key is
                            // handled.
                            if (ShopManager.isInternationalApp()) {
                                val creator =
                                    PayDataCreatorFactory.getInstance().create()
                                payData = creator.getPayDataByGoodsId(goodsData?.goodsId)
                            }
                            when (t.key) {
                                //刷子模块：分2种数据，单独商品和组合商品
                                "KEY_REFRESH_ITEM" -> {
                                    // Posted so the work runs after the current message. The
                                    // module list is refreshed only for events aimed at this goods
                                    // id, and pay data is reloaded only for the all-items
                                    // broadcast.
                                    post {
                                        updateState()
                                        if (TextUtils.equals(t.goodsId, goodsData?.goodsId)
                                        ) {
                                            refreshModuleList()
                                        }
                                        if (TextUtils.equals(t.goodsId, "TAG_REFRESH_ALL_ITEM")) {
                                            reloadPayData()
                                        }
                                    }
                                }
                                //仅刷新自己
                                "KEY_REFRESH_ITEM_PRICE" -> {
                                    post {
                                        // reloadPayData re-renders only when the pay data has
                                        // originGoodsType 1; otherwise it only replaces payData.
                                        reloadPayData()
                                    }
                                }
                                "KEY_REFRESH_ITEM_STATE_AND_PRICE" -> {
                                    post { reloadPayData() }
                                }
                                //刷新商品图片（在网络变化的时候）
                                "KEY_REFRESH_ITEM_WHEN_NET_CHANGE" -> {
                                    post {
                                        goodsData?.also {
                                            // Retries the image; loadGoodsImage returns at once if
                                            // the image already loaded.
                                            loadGoodsImage(it)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    override fun onCompleted() {}
                    // Errors are ignored, and the subscription field stays set until
                    // unsubscribeRefresh clears it.
                    override fun onError(e: Throwable) {}
                })
    }

    fun unsubscribeRefresh() {
        subscription?.also {
            it.unsubscribe()
            // Clearing the field lets the next subscribeRefresh, on reattach, subscribe again.
            subscription = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A reattached card resubscribes, which also runs updateState, and then reloads its pay
        // data.
        subscribeRefresh()
        reloadPayData()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unsubscribeRefresh()
    }

    fun reloadPayData() {
        try {
            val creator = PayDataCreatorFactory.getInstance().create()
            // Replaces payData even when the lookup returns null; exceptions, including one from
            // goodsData!!, are printed and ignored.
            payData = creator.getPayDataByGoodsId(goodsData?.goodsId)
            if (payData != null) {
                if (payData!!.originGoodsType == 1) {
                    // Cleared before setData so the updateState reached through applyGoodsName
                    // does not fire refreshModuleList for this reload.
                    refreshPruchased = false
                    setData(goodsData!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setData(data: GoodsData) {
        super.setData(data)
        try {
            // Prices and currency tag from pay data are merged into the goodsData field; every
            // caller shown passes that same object as data.
            payData?.also { pay ->
                goodsData?.setOriginPrice(pay.originPrice)
                goodsData?.setPrice(pay.price)
                goodsData?.priceTag(pay.currencyCode ?: "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val callback = ShopManager.getCallback()
        // When the shop callback asks for store pricing, the button shows a loading indicator at
        // the short width with the default background until the asynchronous answer arrives.
        if (callback != null && callback.reloadPayInfo()) {
            goodsButtonContent.visibility = View.GONE
            goodsButtonLoading.visibility = View.VISIBLE
            var buttonWidth = (373 * AutoLayout.getScale()).toInt()
            val marginBottom = if (isLargeSize) 43f else 23f
            val buttonParams = goodsButton.layoutParams as RelativeLayout.LayoutParams
            buttonParams.setMargins(
                0,
                0,
                0,
                (marginBottom * AutoLayout.getScale()).toInt()
            )
            UIUtils.setViewWidth(goodsButton, buttonWidth)
            UIUtils.setViewWidth(goodsButtonBackground, buttonWidth)
            goodsButtonBackground.setImageResource(R.drawable.eshop_goods_item_button_short)

            // Builds the query list. For example, sku "a" and productId "b" give ["a", "b"]; equal
            // values give ["a"]; empty values are left out.
            val sku = payData?.sku
            val productId = getProductId()
            val skuList: MutableList<String> = ArrayList()
            if (!TextUtils.isEmpty(sku)) {
                skuList.add(sku!!)
            }
            if (!TextUtils.equals(
                    sku,
                    productId
                ) && !TextUtils.isEmpty(productId)
            ) {
                skuList.add(productId)
            }
            EshopLogUtil.d(logTag, JsonUtil.toJson(skuList))
            callback.getComProductInfo(skuList) { infoMap ->

                //判断支付sdk给我们回调的数据是否包含了这个商品
                val infoJson = infoMap[sku]
                val upDataInfoJson = infoMap[productId]
                if (!TextUtils.isEmpty(infoJson)) {
                    val upDateComInfoBean =
                        JsonUtil.fromJson(infoJson, EshopComInfoBean::class.java)
                    val comInfoBean =
                        if (!TextUtils.isEmpty(upDataInfoJson)) JsonUtil.fromJson(
                            upDataInfoJson,
                            EshopComInfoBean::class.java
                        ) else null
                    // A blank store price tag falls back to one parsed from the price in the
                    // international app, or to the local price-unit string otherwise.
                    data.priceTag(
                        if (upDateComInfoBean.priceTag.isBlank()) {
                            if (ShopManager.isInternationalApp()) {
                                data.parsePriceTag(upDateComInfoBean.price)
                            } else {
                                BaseHelper.getContext().getString(R.string.eshop_price_unit)
                            }
                        } else {
                            upDateComInfoBean.priceTag
                        }
                    )
                    // International results set the original price from priceAmountMicros, while
                    // domestic results use originPrice.
                    if (ShopManager.isInternationalApp()) {
                        data.setFormatOriginPrice(upDateComInfoBean.priceAmountMicros)
                        data.setPrice(upDateComInfoBean.price)
                    } else {
                        data.setOriginPrice(upDateComInfoBean.originPrice)
                        data.setPrice(upDateComInfoBean.price)
                    }
                    goodsButtonContent.visibility = View.VISIBLE
                    goodsButtonLoading.visibility = View.GONE

                    //显示goods_title
                    val trimmedName = payData?.goodsName?.trim()
                    // Name priority: a pay-data name that is not blank after trimming (the
                    // untrimmed value is used), then the productId entry's name, then the sku
                    // entry's name, otherwise "". applyGoodsName then falls back to the goods data
                    // name.
                    val goodsName: String? =
                        if (!TextUtils.isEmpty(trimmedName)) {
                            payData?.goodsName
                        } else if (TextUtils.isEmpty(comInfoBean?.name)) {
                            if (!TextUtils.isEmpty(upDateComInfoBean.name)) upDateComInfoBean.name else ""
                        } else {
                            comInfoBean?.name
                        }
                    applyGoodsName(data, goodsName)
                } else {
                    // Without a sku entry, domestic cards leave the loading state, while
                    // international cards keep the loading indicator.
                    if (!ShopManager.isInternationalApp()) {
                        goodsButtonContent.visibility = View.VISIBLE
                        goodsButtonLoading.visibility = View.GONE
                    }
                    applyGoodsName(data, "")
                }
            }
        } else {
            // With no callback, or no reload requested, the title and state update synchronously.
            applyGoodsName(data, "")
        }

    }

    /**
     * 计算文本长度，并设置为view的宽度
     */
    fun measureTextWidth(textView: TextView): Int {
        // Width equals 12 scaled units plus the text width measured at textSize + 1. For example,
        // at scale 1 a text measuring 100.4 gives 12 + 100 = 112, which is also set as the view's
        // width.
        val space = (12 * AutoLayout.getScale()).toInt()
        val width: Int =
            space + UIUtils.calculateTextWidth(textView.text.toString(), textView.textSize + 1)
                .toInt()
        UIUtils.setViewWidth(textView, width)
        return width
    }


    fun applyGoodsName(data: GoodsData, goodsName: String?) {
        var name = goodsName
        // An empty or null name falls back to the goods data's own name.
        if (TextUtils.isEmpty(goodsName)) {
            name = data.goodsName
        }
        val titleName = name!!
        // Posted so measuredWidth reflects a completed layout. Multi-line titles wider at size 36
        // than the view shrink to 28; for example, 500 against 420 shrinks. This method never sets
        // 36 back.
        goodsTitle.post {
            if (goodsTitle.maxLines != 1) {
                val goodsTitleSize = SizeUtils.toTextSize(36)
                val goodsTitleWidth = UIUtils.calculateTextWidth(titleName, goodsTitleSize).toInt()
                if (goodsTitleWidth > goodsTitle.measuredWidth) {
                    //如果文本长度超过1行字符,自动缩小字体
                    goodsTitle.setTextUnitSize(28)
                }
            }
            goodsTitle.setStrokeText(titleName)
        }
        // Forces a button and tag refresh even if the state is unchanged, because prices and names
        // may have changed. It runs before the posted title update.
        updateState(false)
    }

    /**
     * 更新状态：是否只在状态变化时更新按钮（通过参数设置）
     */
    fun updateState(isCheckState: Boolean = true) {
        // Without an adapter no status can be computed, so nothing changes.
        val adapter = this.adapter
        if (adapter != null) {
            val version = getVersion()
            val checkPayStatus: Int = adapter.checkPayStatus(
                version,
                payData?.isLimitFree ?: false, payData
            )
            // With isCheckState true, the button only refreshes when the status differs; for
            // example, 2 followed by 2 is skipped, but 2 followed by 4 refreshes. A false argument
            // forces the refresh. The finally block always releases the guard.
            if ((!isCheckState || checkPayStatus != state) && !updating) {
                try {
                    updating = true
                    state = checkPayStatus
                    refreshButton(state)
                    updateTagIcon(state, data)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    updating = false
                }
            }
            if (ShopManager.isInternationalApp()) {
                // The module refresh fires once per true refreshPruchased flag, only for state 3
                // with originGoodsType 1 in the international app.
                if (state == 3 && payData != null && payData!!.originGoodsType == 1) {
                    if (refreshPruchased) {
                        EshopLogUtil.e(
                            "谷歌商品-发送解锁全部的事件",
                            JsonUtil.toJson(payData)
                        )
                        EshopLogUtil.e(
                            "谷歌商品-发送解锁全部的事件",
                            JsonUtil.toJson(payData?.moduleIdList)
                        )
                        refreshModuleList()
                        refreshPruchased = false
                    }

                }
            }
        }
    }

    /**
     * 更新剩余的天数
     */
    fun updateRemainingDays() {
        // Shows the remaining days until the free configuration's end date, passing null when
        // there is no pay data or free configuration.
        tipsText.setStrokeText(TimeUtil.getRemainingDays(payData?.freeConfig?.endDate))
    }

    override fun getModuleName(): String {
        // Module label for pay clicks. State 6 picks its label from the free-try strategy's state:
        // 1, 2 or 3, otherwise empty.
        return when (state) {
            1 -> "限免"
            2 -> "VIP购买"
            3 -> "内购购买"
            6 -> {
                val type: Int? = freeTry?.state
                if (type == 1) {
                    "直接试玩"
                } else if (type == 2) {
                    "激励广告"
                } else if (type == 3) {
                    "道具试玩"
                } else {
                    ""
                }
            }
            else -> "";
        }
    }

    fun refreshModuleList() {
        val item = goodsData

        // Without pay data or goods data it only logs and returns.
        if (payData == null || item == null) {
            EshopLogUtil.e("支付成功回调", "refreshModuleList", "数据异常")
            return
        }
        // Single goods (type 0) look up paid products in the first module id only, and post a
        // price-refresh event for each one.
        if (item.goodsType == 0) {
            //刷新普通的商品数据
            EshopLogUtil.e("支付成功回调", "refreshModuleList", "刷新单品数据")

            //查找该模块已购买的其他商品，更新价格
            payData?.moduleIdList?.takeIf { list -> list.isNotEmpty() }?.let {
                val products: List<ProductDetailBean> =
                    GoodsDataManager
                        .sharedInstance
                        .findPaidProductsByModule(it[0])
                for (bean in products) {
                    RxBus.get().post(
                        "HOME_REFRESH_ACTION", Action(
                            "KEY_REFRESH_ITEM_PRICE",
                            bean.goodsID.toString()
                        )
                    )
                }
            }
        } else {
            //刷新组合商品
            val moduleIdList = payData?.moduleIdList
            // Combined goods walk every module id. Each product other than this card is refreshed
            // through ShopManager.refreshData if it is a single good, or through a state-and-price
            // event otherwise. Events reach other cards through their subscriptions.
            for (module in moduleIdList!!) {
                //查找该模块的商品，更新状态
                val products: List<ProductDetailBean?> =
                    GoodsDataManager
                        .sharedInstance
                        .findProductsByModule(module)
                for (bean in products) {
                    if (!TextUtils.equals(bean?.goodsID.toString(), item.goodsId)) {
                        //刷新普通的商品
                        if (bean != null && bean.goodsType == 0) {
                            EshopLogUtil.e(
                                "refreshModuleList",
                                "刷新含有子模块的单品：数据是:" + JsonUtil.toJson(
                                    bean
                                )
                            )
                            ShopManager.refreshData(bean.goodsID.toString())
                        } else {
                            EshopLogUtil.e(
                                "refreshModuleList",
                                "刷新含有子模块的组合商品：数据是:" + JsonUtil.toJson(
                                    bean
                                )
                            )
                            RxBus.get().post(
                                "HOME_REFRESH_ACTION",
                                Action(
                                    "KEY_REFRESH_ITEM_STATE_AND_PRICE",
                                    bean!!.goodsID.toString()
                                )
                            )
                        }
                    }
                }
            }
        }
    }


}
