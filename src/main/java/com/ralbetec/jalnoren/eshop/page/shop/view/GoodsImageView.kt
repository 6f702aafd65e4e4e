/*
 * Shows a product image loaded by Glide and reports each outcome to a Listener, trying the local
 * cache first and going to the network only on a miss. loadFromCache issues a cache-only request;
 * on a miss it calls onLoadStart and posts either loadBitmap or loadImage. loadBitmap fetches a
 * detached bitmap just to measure it, may record the size in SizeCache, then hands off to
 * loadImage, which shows the image in this view. The loading flag, shared by the three loaders,
 * makes a call return at once while another load on this view is running.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.base.util.PersistCache

class GoodsImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * fromCache is true only when loadFromCache is served from cache; every other outcome passes
     * false.
     */
    interface Listener {

        /**
         * Returns true when the caller wants this size recorded; loadBitmap then stores it in
         * SizeCache, while loadFromCache ignores the result.
         */
        fun shouldUpdateSize(width: Int, height: Int): Boolean {
            return false
        }

        fun onLoadStart() {
        }

        fun onLoaded(bitmap: Bitmap?, fromCache: Boolean)

        fun onError(message: String, fromCache: Boolean)
    }

    // 加载中
    private var loading = false

    /**
     * A null context and a destroyed or finishing activity count as dead; any context that is not
     * an Activity, such as an application context, counts as alive.
     */
    private fun isContextAlive(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        if (context is Activity) {
            return if (context.isDestroyed || context.isFinishing) {
                false
            } else {
                true
            }
        } else if (context is FragmentActivity) {
            return if (context.isDestroyed || context.isFinishing) {
                false
            } else {
                true
            }
        }
        return true
    }

    private fun loadImage(context: Context, url: String, listener: Listener) {
        if (!isContextAlive(context)) {
            return
        }
        // A second call while a load is running is dropped without any listener callback.
        if (this.loading) {
            return
        }

        this.loading = true

        // Clears whatever request or image Glide last bound to this view before the new request
        // starts.
        Glide.with(context)
            .clear(this)

        // Only a lowercase .gif at the very end picks this branch, so a URL like x.gif?v=2 goes to
        // the Drawable branch, where bitmapOrFirstFrame also handles a GifDrawable.
        if (url.endsWith(".gif")) {
            Glide.with(context)
                .asGif()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .fitCenter()
                .listener(object : RequestListener<GifDrawable> {
                    override fun onResourceReady(
                        resource: GifDrawable,
                        model: Any,
                        target: Target<GifDrawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false below lets Glide still put the animated GIF into the
                        // view while the listener gets only its first frame.
                        this@GoodsImageView.loading = false
                        listener.onLoaded(resource.firstFrame, false)
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<GifDrawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        this@GoodsImageView.loading = false
                        listener.onError("$e", false)
                        // Returning false lets Glide go on with its normal failure handling for
                        // the view, unlike the cache-only listeners, which return true.
                        return false
                    }

                })
                .into(this)
        } else {
            Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .fitCenter()
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        this@GoodsImageView.loading = false
                        listener.onLoaded(resource.bitmapOrFirstFrame(), false)
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        this@GoodsImageView.loading = false
                        listener.onError("$e", false)
                        return false
                    }
                })
                .into(this)
        }
    }

    /**
     * Measuring pass that fetches the image as a Bitmap without a view target, only to read its
     * width and height before loadImage displays it.
     */
    private fun loadBitmap(context: Context, url: String, listener: Listener) {
        if (!isContextAlive(context)) {
            return
        }
        if (this.loading) {
            return
        }

        this.loading = true

        val requestListener =
            object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // post runs the reset and the error callback from the view's UI thread queue.
                    post {
                        this@GoodsImageView.loading = false
                        listener.onError("$e", false)
                    }
                    return true
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Cleared before the post so that loadImage, when it runs, passes its own
                    // loading guard and starts the display request.
                    this@GoodsImageView.loading = false
                    post {
                        if (listener.shouldUpdateSize(resource.width, resource.height)) {
                            // Example: an 800x600 image whose listener returns true is stored as
                            // ImageSize(800, 600) under this URL, and a later loadFromCache with
                            // sizeChange reports 800 and 600 before any request.
                            SizeCache.putSize(url, ImageSize(resource.width, resource.height))
                        }
                        loadImage(context, url, listener)
                    }
                    return true
                }
            }
        // skipMemoryCache(true) keeps this request out of Glide's memory cache, and submit() runs
        // it apart from any view.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .skipMemoryCache(true)
            .listener(requestListener)
            .submit()
    }

    /**
     * 从缓存加载
     */
    fun loadFromCache(context: Context, url: String, sizeChange: Boolean, listener: Listener) {
        if (!isContextAlive(context)) {
            return
        }
        if (this.loading) {
            return
        }

        this.loading = true

        if (sizeChange) {
            // 已经缓存了尺寸
            SizeCache.getSize(url)
                ?.apply {
                    // The stored size is reported before the request starts, so a listener can
                    // size its layout early; the Boolean result is ignored here.
                    listener.shouldUpdateSize(width, height)
                }
        }

        // 加载失败
        val onFailed = {
            this.loading = false
            listener.onLoadStart()
            post {
                // With sizeChange the image is measured first, otherwise it is shown directly;
                // both paths report fromCache as false.
                if (sizeChange) {
                    loadBitmap(context, url, listener)
                } else {
                    loadImage(context, url, listener)
                }
            }
        }
        // 加载成功
        val onLoaded = { bitmap: Bitmap? ->
            this.loading = false
            listener.onLoaded(bitmap, true)
        }
        // onlyRetrieveFromCache makes Glide fail instead of downloading when the image is not
        // cached, and that failure drives the onFailed fallback above.
        if (url.endsWith(".gif")) {
            Glide.with(context)
                .asGif()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .onlyRetrieveFromCache(true)
                .fitCenter()
                .listener(GifRequestListener(onFailed, onLoaded))
                .into(this)
        } else {
            Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .onlyRetrieveFromCache(true)
                .fitCenter()
                .listener(DrawableRequestListener(onFailed, onLoaded))
                .into(this)
        }
    }

    // 尺寸缓存
    companion object SizeCache {

        /**
         * Read once, on first access to sizes; Gson returns null for an empty string, so with
         * nothing stored the cache starts as an empty map.
         */
        private val sizeCacheLazy = lazy {
            val json = PersistCache.getDefaultInstance().getString("ESHOP_IMAGE_SIZE_CACHE", "")
            Gson().fromJson<MutableMap<String, ImageSize>>(
                json,
                object : TypeToken<Map<String, ImageSize>>() {}.type
            ) ?: mutableMapOf()
        }

        val sizes: MutableMap<String, ImageSize> by sizeCacheLazy

        fun getSize(url: String): ImageSize? {
            return sizes[url]
        }

        /**
         * Each call serializes and stores the whole map again, so the write grows with the number
         * of cached URLs.
         */
        fun putSize(url: String, size: ImageSize) {
            sizes[url] = size
            PersistCache.getDefaultInstance()
                .putString("ESHOP_IMAGE_SIZE_CACHE", Gson().toJson(sizes))
        }
    }

    /**
     * Gson persists this by its field names, so renaming width or height would no longer match
     * entries stored earlier.
     */
    data class ImageSize(
        val width: Int,
        val height: Int,
    ) {
        override fun toString(): String {
            return "ImageSizeCache(width=$width, height=$height)"
        }
    }
}
