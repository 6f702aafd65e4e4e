package com.ralbetec.jalnoren.eshop.page.shop.view

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

// Drawable加载完成回调
class DrawableRequestListener(
    private val onFailed: () -> Boolean,
    private val onLoaded: (Bitmap?) -> Unit,
) : RequestListener<Drawable> {

    /**
     * Returning true marks the failure handled, so the view gets no error drawable; onFailed's
     * Boolean result is discarded.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        onFailed()
        return true
    }

    /**
     * The bitmap is a BitmapDrawable's, or a GIF's first frame. Returning false lets Glide still
     * set the drawable into the view.
     */
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        onLoaded(resource.bitmapOrFirstFrame())

        return false
    }
}

/**
 * A BitmapDrawable's bitmap, or a GIF's first frame; null for any other drawable.
 */
internal fun Drawable.bitmapOrFirstFrame(): Bitmap? =
    (this as? BitmapDrawable)?.bitmap ?: (this as? GifDrawable)?.firstFrame
