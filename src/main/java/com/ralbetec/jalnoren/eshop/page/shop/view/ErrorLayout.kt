/*
 * A status panel that shows either an empty-data state or a network-error state with a retry link.
 * The layout is inflated into this view in init, and the lazily found child views resolve against
 * it on first use. setEmptyRes and playEmptyAnimation only choose the icon, which the next
 * showEmpty applies.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.eshop.R
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoTextView

class ErrorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private val retryButton by lazy { findViewById<AutoTextView>(R.id.retry) }
    private val iconState by lazy { findViewById<ImageView>(R.id.icon_state) }
    private val hintText by lazy { findViewById<AutoTextView>(R.id.hint_text) }
    private var emptyResId = R.drawable.eshop_icon_error

    init {
        View.inflate(context, R.layout.layout_error, this)
        // Assigning flags replaces every paint flag, so anti-aliasing has to be switched back on
        // afterwards.
        retryButton.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        retryButton.paint.isAntiAlias = true
    }

    fun playEmptyAnimation() {
        emptyResId = R.drawable.eshop_icon_empty
        // The icon view is resized straight away, while the new drawable waits for showEmpty.
        LayoutUtil.setViewParams(iconState, 335f, 252f, 0f, 0f, 0f, 0f)
    }

    fun hide() {
        visibility = View.GONE
    }

    fun showEmpty() {
        iconState.setBackgroundResource(emptyResId)
        hintText.text = resources.getString(R.string.eshop_record_empty)
        // The empty state offers no retry, and showNetworkError makes the link visible again.
        retryButton.visibility = View.GONE
        visibility = View.VISIBLE
    }

    fun setEmptyRes(resId: Int) {
        this.emptyResId = resId
    }

    fun setOnRetry(listener: OnClickListener) {
        retryButton.setOnClickListener(listener)
    }

    fun showNetworkError() {
        iconState.setBackgroundResource(R.drawable.eshop_icon_network_error)
        hintText.text = resources.getString(R.string.eshop_net_error)
        retryButton.visibility = View.VISIBLE
        visibility = View.VISIBLE
    }

    /**
     * The look of the parent center's pages: the retry link in their blue.
     */
    fun applyPcStyle() {
        retryButton.setTextColor(Color.parseColor("#27B1F1"))
    }
}
