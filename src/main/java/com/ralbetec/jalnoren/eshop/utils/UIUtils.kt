/*
 * Android view helpers: bitmap backgrounds tiled to the screen size, width and height setters,
 * text-width fitting for buttons, greyscale and alpha-mask bitmaps, and a press-scale touch
 * animation. Screen size and scale come from AutoLayoutHelper, so results depend on the current
 * display. The resource variant of setImageBackground decodes a bitmap and tiles it. The path
 * variant hands the path to Glide unchanged. fitButtonText chains calculateTextWidth into
 * setViewWidth, which, like setViewHeight, funnels into setViewWidthAndHeight.
 */
package com.ralbetec.jalnoren.eshop.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ralbetec.jalnoren.utils.LanguageUtil
import com.superdo.magina.autolayout.AutoLayoutHelper

object UIUtils {

    private var phoneLevel = 0

    private var runningPhoneLevel = 0

    private val TAG: String = UIUtils::class.java.simpleName

    private var totalMem = -1L

    fun setImageBackground(id: Int, imageView: ImageView) {
        // The tiled result is set as the ImageView's image content, not as the view background.
        val bit = BitmapFactory.decodeResource(imageView.resources, id)
        setImageBackground(bit, imageView)
    }

    fun setImageBackground(path: String, imageView: ImageView) {
        try {
            // An empty path leaves the current image as it is, and exceptions thrown while
            // starting the load are only printed.
            if (!TextUtils.isEmpty(path)) {
                Glide.with(imageView).load(path).into(imageView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setImageBackground(bit: Bitmap, view: ImageView) {
        view.setImageBitmap(getImageBackground(bit))
    }

    // Tiles the bitmap horizontally, scaled to a third of the short screen side
    private fun getImageBackground(bitmap: Bitmap): Bitmap {
        // Example at 1920x1080 with a 200x100 bitmap: stripWidth 640, tileHeight 360, tileWidth 720, tileCount 1.
        val max = kotlin.math.max(AutoLayoutHelper.getScreenWidth(), AutoLayoutHelper.getScreenHeight())
        val min = kotlin.math.min(AutoLayoutHelper.getScreenWidth(), AutoLayoutHelper.getScreenHeight())
        val stripWidth = max / 3
        val tileHeight = min / 3
        val width = bitmap.width
        val height = bitmap.height
        val tileWidth = (width * (tileHeight / height.toFloat())).toInt()
        // Equals 1 plus whole tiles of stripWidth, so at least one tile is drawn.
        val tileCount = ((tileWidth + stripWidth) / tileWidth.toFloat()).toInt()
        val result = Bitmap.createBitmap(tileWidth * tileCount, tileHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val srcRect = Rect(0, 0, bitmap.width, bitmap.height)
        for (i in 0 until tileCount) {
            // Each tile stretches the whole source into its slot, so tiles sit edge to edge with
            // no gap or cropping.
            canvas.drawBitmap(bitmap, srcRect, Rect(tileWidth * i, 0, tileWidth * (i + 1), tileHeight), null)
        }
        return result
    }

    fun setViewWidthAndHeight(view: View, width: Int, height: Int) {
        val vg = view.layoutParams
        // Zero means keep the current value, so a size of exactly 0 cannot be set through these
        // helpers.
        if (height != 0) {
            vg.height = height
        }
        if (width != 0) {
            vg.width = width
        }
        // Reassigning layoutParams requests a new layout, so the changed fields take effect.
        view.layoutParams = vg
    }

    fun setViewWidth(view: View, width: Int) {
        setViewWidthAndHeight(view, width, 0)
    }

    fun setViewHeight(view: View, height: Int) {
        setViewWidthAndHeight(view, 0, height)
    }

    fun setImageShadow(bitmap: Bitmap, imageShadowView: ImageView) {
        // The mask keeps only the alpha channel of the source, so the view shows the bitmap's
        // outline without its colours.
        val alphaBit = bitmap.extractAlpha()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.parseColor("#000000")
        val canvas = Canvas(alphaBit)
        canvas.drawBitmap(alphaBit, 0f, 0f, paint)
        imageShadowView.setImageBitmap(alphaBit)
    }

    fun calculateTextWidth(text: String, size: Float): Float {
        val textPaint = TextPaint()
        // Text longer than 10 characters is measured one size unit larger: size 20 with 12
        // characters is measured at 21, giving a wider result.
        textPaint.textSize = if (text.length > 10) size + 1 else size
        return textPaint.measureText(text)
    }

    fun fitButtonText(text: TextView, paddingX: Int): Int {
        // The width is scaled padding plus measured text, added once in total: scale 1.5, paddingX
        // 40 and 100 px of text give 160.
        val width = (AutoLayoutHelper.getScale() * paddingX).toInt() + calculateTextWidth(text.text.toString(), text.textSize).toInt()
        setViewWidth(text, width)
        return width
    }

    fun grey(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height

        // A new ARGB bitmap of the same size is returned, and the input bitmap is not drawn into.
        val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(resultBitmap)
        val paint = Paint()

        val colorMatrix = ColorMatrix()
        // Saturation 0 maps each colour to its grey level while keeping alpha.
        colorMatrix.setSaturation(0f)
        val colorMatrixFilter = ColorMatrixColorFilter(colorMatrix)
        paint.colorFilter = colorMatrixFilter
        canvas.drawBitmap(bitmap, 0f, 0f, paint)

        return resultBitmap
    }

    /**
     * The mask strips the other screenLayout bits, so large and xlarge size classes count as
     * tablets.
     */
    fun isTablet(context: Context) = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE

    fun getLanguage(): String? = LanguageUtil.getLanguage()

    @SuppressLint("ClickableViewAccessibility")
    fun setButtonAni(view: View) {
        val keyTimeLong = 100L
        // Scales to 90% on press and back to full size on release or cancel, each over 100 ms.
        view.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                v.animate()
                        .scaleX(0.9f)
                        .scaleY(0.9f)
                        .setDuration(keyTimeLong)
                        .start()
            } else if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
                v.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(keyTimeLong)
                        .start()
            }
            // Forwarding the event keeps the view's own press and click handling, and returning
            // true claims the whole gesture.
            v.onTouchEvent(event)
            true
        }
    }

    fun setButtonAniClear(view: View) {
        // Clears whichever touch listener the view has, not only the one set by setButtonAni.
        view.setOnTouchListener(null)
    }

}
