/*
 * A paging banner that shows a group's goods and advances one page every four seconds. A Timer
 * drives the advance and posts each step back to the UI thread. setData installs the adapter,
 * starts at the middle page when there is more than one, builds one indicator per item and reports
 * the first item's show event. Each selected page is mapped back to an item by modulo, which moves
 * the highlight and reports that goods id once through reportedGoodsIds. The timer starts on
 * attach, when the window becomes visible and when a touch ends. It stops on detach, when the
 * window is hidden and when a touch begins.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsBannerAdapter
import com.ralbetec.jalnoren.eshop.page.shop.adapter.QuintScroller
import com.ralbetec.jalnoren.eshop.page.shop.adapter.ShopAdapterCallback
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiConfig
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.superdo.magina.autolayout.AutoLayoutMetrics
import java.util.Timer
import java.util.TimerTask

/**
 * banner
 */
class GoodsBannerView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    BaseGoodsGroupView(context, attrs, defStyleAttr) {

    private val viewPager: ViewPager
    private val indicatorLayout: LinearLayout
    private var groupData: GoodsGroupData? = null
    private var timer: Timer?= null
    private var timerTask: TimerTask? = null
    private var itemCount = 0
    private var config = UiConfig(0, 0)
    // Goods ids already reported as shown. An id is added only when indexOf returns -1, so each id
    // is reported once for this view, whether the report comes from setData or from a page
    // selection.
    private var reportedGoodsIds:MutableList<String>? = mutableListOf()

    init {
        inflate(context, R.layout.layout_goods_banner, this)
        viewPager = findViewById(R.id.banner_image)
        indicatorLayout = findViewById(R.id.banner_indicator)

        bindTouchListener()
        replaceScroller()
        addPageListener()
    }

    private var action: ShopAdapterCallback? = null

    // Delegates to the primary constructor first, so the layout is inflated and the touch,
    // scroller and page listeners are bound before config and callback are stored. Then the pager
    // height is set from config.bannerHeight.
    constructor(context: Context, config: UiConfig, action: ShopAdapterCallback) : this(context) {
        this.config = config
        this.action = action
        UIUtils.setViewHeight(viewPager,config.bannerHeight)
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun bindTouchListener() {
        // Down and move stop the auto-advance and up or cancel restarts it. Returning false leaves
        // the gesture to the ViewPager so swiping still works.
        viewPager.setOnTouchListener { _, event ->
            when(event.action) {
                MotionEvent.ACTION_DOWN -> {
                    stopTimer()
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    startTimer()
                }

                MotionEvent.ACTION_MOVE -> {
                    stopTimer()
                }
            }
            return@setOnTouchListener false
        }
    }

    // Number of goods in the current group as set by setData. Page positions are folded onto it by
    // modulo, and isValid compares against it.
    private fun getRealCount(): Int {
        return itemCount
    }

    override fun setData(data: GoodsGroupData) {

        val adapter = GoodsBannerAdapter(data, action)
        groupData = data
        itemCount = data.items.size
        viewPager.adapter = adapter
        // With a single page no indicators are built and the pager stays on page 0. With more
        // pages it starts at the middle one, which leaves room to swipe both ways. For example, a
        // count of 1000 starts at page 500.
        if (adapter.count > 1) {
            viewPager.currentItem = adapter.count / 2
            buildIndicators()
        }

        // Reports the first item's show event directly. An empty item list throws from get(0), and
        // an item that is not GoodsData throws from the cast. Both are caught and printed.
        try {
            var goodsData = groupData?.items?.get(0) as GoodsData;

            if(reportedGoodsIds!=null&&reportedGoodsIds?.indexOf(goodsData.goodsId) == -1){
                var homeShowEvent = SharjahEvent.CREATE
                    .showV2(
                        goodsData.productPlace, goodsData.goodsId, goodsData.goodsName, goodsData.style, "", ""
                    )
                reportedGoodsIds?.add(goodsData.goodsId)
                SharjahEventManager.get().recordHomePageShow(homeShowEvent)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    // Clears old indicators and adds one round dot per item, each 18 scaled units square. Every
    // dot except the last gets a 22-unit right margin. For example, at scale 1.0 with 3 items the
    // margins are 22, 22 and 0. The first dot is then highlighted.
    private fun buildIndicators() {
        if (indicatorLayout.childCount > 0) {
            indicatorLayout.removeAllViews()
        }
        val realCount = getRealCount()
        for(i in 0 until realCount) {
            val box = AutoRoundLinearLayout(context)
            val itemHeight = 18 * AutoLayoutMetrics.getScale()
            val layoutParams = LinearLayout.LayoutParams(itemHeight.toInt(), itemHeight.toInt())
            if (i != realCount - 1) {
                layoutParams.rightMargin = (22 * AutoLayoutMetrics.getScale()).toInt()
            }
            box.init(context, null)
            box.setRound(itemHeight / 2)
            box.setBackgroundColor(0x22000000)
            box.layoutParams = layoutParams
            indicatorLayout.addView(box)
        }
        highlightIndicator(0)
    }

    private fun scrollToNext() {
        // No auto-advance while the detail shows. The timer keeps ticking, but each tick does
        // nothing.
        if (true == action?.isDetailShowing()) {
            return
        }
        // Always moves forward by one page. The page listener turns the new position back into an
        // item index.
        val nextIndex = viewPager.currentItem + 1
        viewPager.currentItem = nextIndex

    }

    // Replaces the ViewPager's non-public mScroller field with a QuintScroller through reflection,
    // so page changes use that scroller. If the field is missing or inaccessible, the exception is
    // printed and the default scroller stays.
    fun replaceScroller() {
        val scroller = QuintScroller(context)
        try {
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.setAccessible(true)
            val sInterpolator = ViewPager::class.java.getDeclaredField("sInterpolator")
            sInterpolator.setAccessible(true)
            mScroller[viewPager] = scroller
        }catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    // The selected child is stretched to 38 by 18 scaled units and given the highlight colour.
    // Every other child is reset to 18 square with the dim colour. A position at or past
    // childCount highlights nothing.
    fun highlightIndicator(position: Int) {
        val childCount = indicatorLayout.childCount
        for(i in 0 until childCount) {
            val child = indicatorLayout.getChildAt(i)
            if (i == position) {
                UIUtils.setViewWidthAndHeight(child,(38 * AutoLayoutMetrics.getScale()).toInt(),(18 * AutoLayoutMetrics.getScale()).toInt())
                child.setBackgroundColor(Color.parseColor("#CCFF5403"))
            } else {
                UIUtils.setViewWidthAndHeight(child,(18 * AutoLayoutMetrics.getScale()).toInt(),(18 * AutoLayoutMetrics.getScale()).toInt())

                child.setBackgroundColor(0x22000000)

            }
        }
    }

    // Stopping first means repeated starts from attach, visibility and touch-up never leave two
    // timers running. run() executes on the Timer's background thread, so the scroll is posted to
    // the view's thread. The first tick comes after 4000 ms, then one every 4000 ms.
    private fun startTimer() {
        stopTimer()
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                this@GoodsBannerView.post { scrollToNext() }
            }
        }
        timer?.schedule(timerTask, 4000, 4000)
    }

    // Cancels and clears both the timer and its task. When nothing is running both are null and
    // nothing happens.
    private fun stopTimer() {
        timer?.cancel()
        timer = null
        timerTask?.cancel()
        timerTask = null
    }

    private fun addPageListener() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The page position modulo the item count gives the item index. For example, page 502
            // with 3 items selects item 1.
            override fun onPageSelected(position: Int) {
                highlightIndicator(position % getRealCount())
                try {
                    // Same once-per-id show report as in setData. A failed cast or lookup is
                    // caught and printed.
                    var goodsData = groupData?.items?.get(position % groupData?.items?.size!!) as GoodsData;
                    //埋点上报
                    if(reportedGoodsIds!=null&&reportedGoodsIds?.indexOf(goodsData.goodsId) == -1){
                        var homeShowEvent = SharjahEvent.CREATE
                            .showV2(
                                goodsData.productPlace, goodsData.goodsId, goodsData.goodsName, goodsData.style, "", ""
                            )
                        reportedGoodsIds?.add(goodsData.goodsId)
                        SharjahEventManager.get().recordHomePageShow(homeShowEvent)
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }

            }
        })
    }

    // A banner counts as valid only when it has more than one item.
    override fun isValid(): Boolean {
        return getRealCount() > 1
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startTimer()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopTimer()
    }

    // Only VISIBLE restarts the timer. INVISIBLE and GONE both stop it.
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            startTimer()
        } else {
            stopTimer()
        }
    }
}
