/*
 * Base for goods item views that report exposure analytics. An ExposureHandler receives the view's
 * attach, detach, visibility and window-focus events, and recordShow is its callback. recordShow
 * logs a show event and an exposure record for the current data, then lets the subclass react
 * through onExposed.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent
import com.ralbetec.jalnoren.eshop.manager.GoodsDataManager
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import com.ralbetec.jalnoren.eshop.utils.ExposureHandler
import com.superdo.magina.autolayout.widget.AutoFrameLayout

abstract class BaseGoodsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AutoFrameLayout(context, attrs, defStyleAttr) {
    private var goodsData: GoodsData? = null

    val data: GoodsData?
        get() = goodsData

    open fun setData(data: GoodsData) {
        this.goodsData = data
    }

    protected abstract fun onExposed()

    /**
     * Subclasses override these two to supply the page and module names sent with the show event.
     */
    protected open fun getPageName(): String {
        return ""
    }

    protected open fun getModuleName(): String {
        return ""
    }

    fun recordShow() {
        // Nothing is recorded until setData has been called, or when the data manager cannot find
        // the goods by its id.
        val data = data ?: return
        GoodsDataManager.sharedInstance.findProductByGoodsId(data.goodsId) ?: return
        SharjahEventManager.get().recordHomePageShow(
            SharjahEvent.CREATE.showV2(
                data.productPlace,
                data.goodsId, data.goodsName, data.style,
                getPageName(), getModuleName()
            )
        )
        EshopAioManager.recordHomePageExpo(data.aioInfo)
        onExposed()
    }

    fun resetExposure() {
        EshopLogUtil.d("刷新", "resetRecord")
        // Only asks the handler to refresh; the exposure decisions are made inside
        // ExposureHandler.
        control.refreshData()
    }

    /**
     * Created on first use, usually the first attach, with recordShow of this instance bound as
     * its callback.
     */
    val control: ExposureHandler by lazy { ExposureHandler(this, ::recordShow) }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        control.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        control.onDetachedFromWindow()
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        control.onVisibilityAggregated(isVisible)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        control.onWindowFocusChanged(hasWindowFocus)
    }

}
