/*
 * Wraps a DialogButtonView that fills the layout, and paints that view's drop shadow on the
 * layout's own canvas. It does this before super.draw, so the shadow lies under the button.
 */
package com.ralbetec.jalnoren.eshop.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

class DialogButtonLayout : AutoRelativeLayout {
    val buttonView: DialogButtonView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        buttonView = DialogButtonView(getContext())
        // Without this, a layout with no background skips draw and the shadow would never be
        // painted.
        setWillNotDraw(false)
        clipToPadding = false
        clipChildren = false
        addView(buttonView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
    }

    override fun draw(canvas: Canvas) {
        buttonView.drawShadow(canvas, width.toFloat(), height.toFloat())
        super.draw(canvas)
    }
}
