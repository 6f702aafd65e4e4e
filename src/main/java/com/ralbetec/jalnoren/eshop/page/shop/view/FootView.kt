/*
 * Builds the home list's footer row from its layout and sends each tap to the ShopAdapterCallback
 * passed in. The feedback and restore buttons are shown or removed once, at construction, from the
 * callback's flags. While the view is attached to a window, it receives the unread count through
 * ShopManager's callback and shows it on the badge, and it stops receiving it on detach.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.page.shop.adapter.ShopAdapterCallback
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiConfig
import com.ralbetec.jalnoren.eshop.widget.UnreadNumberTextView
import com.superdo.magina.autolayout.AutoLayoutMetrics
import com.superdo.magina.autolayout.widget.AutoFrameLayout

/**
 * Last row of the home page: feedback (with the unread count) and restore buttons as the host
 * allows, then the privacy, terms and records links.
 */
class FootView(context: Context, config: UiConfig, private val callback: ShopAdapterCallback) : AutoFrameLayout(context, null, 0) {
    private val unreadNumber: UnreadNumberTextView

    init {
        inflate(context, R.layout.layout_foot_view, this)
        // RecyclerView params because the view is a list row: MATCH_PARENT width fills the list,
        // and the height follows the content.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (config.hasLeftIndent) {
            // A left indent of 100 design units, scaled to pixels; e.g. a scale of 0.5 gives 50
            // px.
            setPadding((100 * AutoLayoutMetrics.getScale()).toInt(), 0, 0, 0)
        }
        unreadNumber = findViewById(R.id.unread_number)
        val feedback: View = findViewById(R.id.feedback_button)
        val restore: View = findViewById(R.id.refresh_button)
        // GONE rather than INVISIBLE, so a hidden button takes no space; the flags are read only
        // here, so later changes need a new FootView.
        feedback.visibility = if (callback.isShowContactUs) View.VISIBLE else View.GONE
        restore.visibility = if (callback.isShowRestore) View.VISIBLE else View.GONE
        feedback.setOnClickListener { callback.onFeedbackClick() }
        restore.setOnClickListener { callback.onRestorePurchasesClick() }
        findViewById<View>(R.id.item_privacy_policy).setOnClickListener { callback.onPrivacyPolicyClick() }
        findViewById<View>(R.id.item_terms_of_service).setOnClickListener { callback.onTermsOfServiceClick() }
        findViewById<View>(R.id.item_transaction_record).setOnClickListener { callback.onTransactionRecordClick() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // post runs setNumber on the view's UI thread whichever thread delivers the count; with no
        // callback set, nothing is registered.
        ShopManager.getCallback()?.registerUnreadNumber { count -> post { unreadNumber.setNumber(count) } }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Paired with the registration on attach, so a footer off screen gets no counts; a later
        // attach registers again.
        ShopManager.getCallback()?.unregisterUnreadNumber()
    }
}
