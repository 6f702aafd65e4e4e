/*
 * Paints a rounded, layered button face: a border, a fill inset by strokeWidth, then, clipped to a
 * path, a main colour, a blurred glow shifted up and a small highlight bar. Sizes come from
 * ScaleUtil, so they follow the screen scale. The clip path is cached in buttonPath and cleared in
 * onSizeChanged. drawShadow is called by the parent layout and reuses the same paint and rect
 * fields, which each drawing step resets before use.
 */
package com.ralbetec.jalnoren.eshop.widget

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.superdo.magina.autolayout.util.ScaleUtil

class DialogButtonView : View {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val rect = RectF()

    /**
     * As an ARGB int, -1 is opaque white.
     */
    var borderColor = -1 //外框
    var frontColor = Color.parseColor("#FF9B00") //前色
    var shadowColor = Color.parseColor("#22000000") //背影
    var midColor = Color.parseColor("#FFA928") //main color
    var glowColor = Color.parseColor("#FFD04D") //glow color
    var highlightColor = Color.parseColor("#FFDF69") //vertexColor

    /**
     * Sets both the upward shift of the glow and the downward shift of the shadow drawn by
     * drawShadow.
     */
    var glowOffset = ScaleUtil.scaleValue(9f)

    var strokeWidth = ScaleUtil.scaleValue(2f)
    var cornerRadius = ScaleUtil.scaleValue(53f)
    /**
     * Serves as the highlight's corner radius, its height and its extra inset, 53 - 30 before
     * scaling.
     */
    var highlightRadius = ScaleUtil.scaleValue(53f - 30)

    var buttonPath: Path? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setWillNotDraw(false)
        // A software layer is needed because BlurMaskFilter is not applied under hardware
        // acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        buttonPath = null
    }

    override fun draw(canvas: Canvas) {
        // Clear bits of 0 remove nothing, and anti-aliasing and bitmap filtering are added to
        // every draw on this canvas.
        canvas.drawFilter = PaintFlagsDrawFilter(
                0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()

        paint.reset()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = borderColor

        rect.set(0f, 0f, viewWidth, viewHeight)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

        paint.color = frontColor
        rect.set(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth)
        canvas.drawRoundRect(rect, cornerRadius - strokeWidth, cornerRadius - strokeWidth, paint)

        var padding = strokeWidth * 2
        // Built once per size and reused until the view is resized. At scale 1 its radius is
        // 53 - 4 = 49.
        if (buttonPath == null) {
            // Built from the stroke-inset rect set just above, so the clip follows the front
            // fill's outline with a smaller radius.
            buttonPath = buildButtonPath(cornerRadius - padding, rect)
        }
        canvas.clipPath(buttonPath!!)

        paint.color = midColor
        rect.set(padding, padding, viewWidth - padding, viewHeight - padding)
        canvas.drawRoundRect(rect, cornerRadius - padding, cornerRadius - padding, paint)

        // The 20 px blur radius is not scaled, unlike the other sizes.
        paint.maskFilter = BlurMaskFilter(20f, BlurMaskFilter.Blur.NORMAL)
        paint.color = glowColor
        // Moving the glow up by glowOffset leaves a band of midColor along the bottom, and the
        // clip trims the part above the top.
        rect.set(padding, padding - glowOffset, viewWidth - padding, viewHeight - padding - glowOffset)
        canvas.drawRoundRect(rect, cornerRadius - padding, cornerRadius - padding, paint)

        paint.color = highlightColor
        padding += highlightRadius
        // At scale 1 the inset is 4 + 23 = 27, so the bar spans x 27 to width - 27 and y 27 to 50.
        rect.set(padding, padding, viewWidth - padding, padding + highlightRadius)
        canvas.drawRoundRect(rect, highlightRadius, highlightRadius, paint)

        // super.draw runs after the custom layers, so any background set on this view paints over
        // them.
        super.draw(canvas)
    }

    fun buildButtonPath(radius: Float, bound: RectF): Path {
        val path = Path()
        path.reset()

        // The path traces clockwise from the left edge just below the top-left corner. Each corner
        // is a 90 degree arc inside a 2 * radius box.
        path.moveTo(bound.left, bound.top + radius)

        // A radius of zero skips every arc, giving square corners.
        if (radius > 0) {
            val r = radius * 2
            path.arcTo(RectF(bound.left, bound.top, bound.left + r, bound.top + r), 180f, 90f)
        }
        path.lineTo(bound.right - radius, bound.top)

        if (radius > 0) {
            val r = radius * 2
            path.arcTo(RectF(bound.right - r, bound.top, bound.right, bound.top + r), 270f, 90f)
        }


        path.lineTo(bound.right, bound.bottom - radius)


        if (radius > 0) {
            val r = radius * 2
            path.arcTo(RectF(bound.right - r, bound.bottom - r, bound.right, bound.bottom), 0f, 90f)
        }


        path.lineTo(bound.left + radius, bound.bottom)


        if (radius > 0) {
            val r = radius * 2
            path.arcTo(RectF(bound.left, bound.bottom - r, bound.left + r, bound.bottom), 90f, 90f)
        }


        // The final moveTo leaves the contour open, and filling or clipping closes it implicitly.
        path.moveTo(bound.left, bound.top + radius)

        return path
    }

    fun drawShadow(canvas: Canvas, width: Float, height: Float) {
        paint.reset()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = shadowColor

        // Same outline as the border, shifted down by glowOffset, so the shadow shows as a band
        // below the button.
        rect.set(0f, glowOffset, width, height + glowOffset)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }
}
