/*
 * Styles itself in code as a centred white-on-red badge whose sizes scale with AutoLayout;
 * setNumber sets visibility and text from one count.
 */
package com.ralbetec.jalnoren.eshop.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * A red badge with the number of unread replies; hidden at 0, "99+" above 99.
 */
class UnreadNumberTextView(context: Context, attrs: AttributeSet?) : AutoTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 28 * AutoLayout.getScale())
        // The corner radius is half this minimum width, so the ends stay round as longer text
        // widens the badge.
        minWidth = (44 * AutoLayout.getScale()).toInt()
        background = GradientDrawable().apply {
            setColor(Color.RED)
            cornerRadius = 22 * AutoLayout.getScale()
        }
    }

    fun setNumber(count: Int) {
        visibility = if (count > 0) VISIBLE else GONE
        // The text is set even while hidden; negative counts are hidden too, and e.g. 150 shows as
        // 99+.
        text = if (count > 99) "99+" else count.toString()
    }
}
