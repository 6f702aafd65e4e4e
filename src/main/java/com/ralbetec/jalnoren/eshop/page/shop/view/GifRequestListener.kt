/*
 * Glide listener for GIF-only requests that hands each outcome to the two callbacks: a failure
 * calls onFailed, and a success passes the GIF's first frame to onLoaded.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

// GIF加载完成回调
class GifRequestListener(
    private val onFailed: () -> Boolean,
    private val onLoaded: (Bitmap?) -> Unit,
) : RequestListener<GifDrawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<GifDrawable>,
        isFirstResource: Boolean
    ): Boolean {
        onFailed()
        // True marks the failure as handled, so Glide skips its own failure handling for the
        // target.
        return true
    }

    override fun onResourceReady(
        resource: GifDrawable,
        model: Any,
        target: Target<GifDrawable>,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        onLoaded(resource.firstFrame)

        return false
    }
}
