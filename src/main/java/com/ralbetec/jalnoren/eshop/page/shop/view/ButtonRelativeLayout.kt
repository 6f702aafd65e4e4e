/*
 * Draws a translucent pill-shaped background with a thin border behind the children of an
 * auto-scaling relative layout. draw gets the two cached rectangles from updateSize, strokes the
 * outer one and fills the inner one. The superclass then draws the children on top.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.superdo.magina.autolayout.util.ScaleUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * 带背景框的AutoRelativeLayout
 */
class ButtonRelativeLayout(context: Context, attributeSet: AttributeSet) : AutoRelativeLayout(context, attributeSet) {

    companion object {
        /**
         * 圆角值
         */
        const val BORDER_RADIUS_DP: Float = 2f
    }

    object Constants {
        const val DEFAULT_VALUE = 1
    }

    /**
     * 圆角
     */
    private var innerRect: RectF? = null
    private var outerRect: RectF? = null

    /**
     * 转换后的圆角值
     */
    private val borderRadius: Float
        get() = ScaleUtil.scaleValue(BORDER_RADIUS_DP)

    private var lastWidth = 0f
    private var lastHeight = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val path = Path()

    /**
     * 边框颜色
     */
    private var strokeColor: Int = Color.parseColor("#22955D2E")

    /**
     * 填充颜色
     */
    private var fillColor: Int = Color.parseColor("#77FFFFFF")

    init {
        // ViewGroups skip their own drawing by default, and clearing that flag makes the framework
        // call the overridden draw.
        setWillNotDraw(false)
    }

    override fun draw(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()
        updateSize(width, height)

        //绘制边框
        paint.reset()
        paint.style = Paint.Style.STROKE
        paint.color = strokeColor
        paint.strokeWidth = borderRadius

        // A corner radius of half the height turns both short sides into semicircles.
        outerRect?.let { canvas.drawRoundRect(it, height / 2, height / 2, paint) }

        //绘制填充色
        paint.style = Paint.Style.FILL
        paint.color = fillColor
        innerRect?.let { canvas.drawRoundRect(it, height / 2, height / 2, paint) }

        // Called last so the children paint over the border and fill.
        super.draw(canvas)
    }

    fun updateSize(width: Float, height: Float) {
        // Rectangles are rebuilt only on the first call or when the width or height changes.
        if (!(innerRect == null || outerRect == null) && !(lastHeight != height || lastWidth != width)) {
            return
        }
        lastHeight = height
        lastWidth = width

        //外层矩形
        outerRect = RectF(
            Constants.DEFAULT_VALUE - Constants.DEFAULT_VALUE.toFloat(),
            Constants.DEFAULT_VALUE - Constants.DEFAULT_VALUE.toFloat(),
            width,
            height
        )

        //内层矩形
        innerRect = RectF(
            borderRadius,
            borderRadius,
            width - borderRadius,
            height - borderRadius
        )
    }
}
