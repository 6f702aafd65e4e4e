/*
 * Shows the home subscription entry on an image view. The constructor keeps the view only when
 * PaoRouter has an active route and GoodsController is not disabled; otherwise every public method
 * returns early. Each show() call sets the static VIP drawable first, then either plays the
 * bundled svga or downloads the configured image. It measures that image by svga parsing or a
 * Glide load, resizes the view to the scaled view height at that image's aspect ratio, and loads
 * it. Each failure path shown falls back to the bundled svga, and hide() releases the sound effect
 * and makes the view invisible.
 */
package com.jalnoren.plugin.magicview.subscribe

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import com.jalnoren.app.App
import com.jalnoren.bean.SubscribeEventType
import com.jalnoren.plugin.magicview.R
import com.jalnoren.plugins.pao.GoodsController
import com.jalnoren.plugins.pao.PaoRouter
import com.jalnoren.utils.LayoutUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.widgets.image.BBImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.bumptech.glide.request.transition.Transition
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoader
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoaderConfig
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoaderListener
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import com.ralbetec.jalnoren.utils.BBFileUtil
import com.ralbetec.jalnoren.utils.ClickUtils
import com.jalnoren.utils.SoundUtil
import com.superdo.magina.autolayout.AutoLayout
import java.io.FileInputStream

/**
 * 订阅入口
 *  1，没有热更图片时，播放本地svga动画
 *  2，有热更图片时，使用热更的图片
 */
class SubscribeEntryView(view: BBImageView) {
    private val tag = "SubscribeEnterManager"
    /**
     * Stays null when the constructor's check fails, which turns show() and hide() into no-ops.
     */
    private var entryView: BBImageView? = null //入口view
    /**
     * Per instance, so the exposure report and event are sent on the first show() only.
     */
    private var entryExposed = false //入口是否展示过
    
    init {
        if (PaoRouter.getActiveRoute() != null && !GoodsController.isDisabled) {
            entryView = view
            // The touch listener is attached only when the entry is enabled, together with keeping
            // the view.
            view.setOnTouchListener(BBAnimatorUtil.OnScaleAndSoundTouchListener())
        }
    }
    
    /**
     * 设置入口图标
     * 热更的图片分为以下几种情况
     *  1，没有热更素材，使用默认素材svga
     *  1.1，是非svga图片，会读取图片宽高，按比例缩放后再赋值
     *  1.2，是svga动图，会解析获取宽高后，按比例缩放后再赋值
     *  1.3，图片无效（不存在等，加载失败时使用默认素材svga）
     */
    private fun setupEntryImage() {
        val view = entryView ?: return
        // A null default means a missing config entry falls to the empty-url branch below.
        val url = ConfigManager.getInstance()
            .getConfig("matrix_Overseas_Home_Vip_Entrance", "entryImage", null, String::class.java)
        // 先设置默认的静态图片
        view.post { setupStaticVipImage(view) }
        // TextUtils.isEmpty covers both null and "" here, so neither reaches the download.
        if (TextUtils.isEmpty(url)) {
            playFallbackSvga(view)
        } else {
            val id = "bbad"
            // The callback gets the local path of the downloaded resource, which is checked before
            // use.
            LayoutUtil.downloadResource(id, url, tag, { path ->
                loadEntryImage(view, url, path)
            })
        }
        // Runs on every show(), so the click listener is replaced each time rather than stacked.
        view.setOnClickListener { onEntryClick(it) }
    }
    
    private fun loadEntryImage(view: BBImageView, url: String?, path: String) {
        // A path that fails the file check goes straight to the bundled svga without trying
        // loadMedia.
        if (BBFileUtil.checkFile(path)) {
            // loadMedia calls back on the UI thread with either the pixel size or an error text,
            // never both for one load.
            loadMedia(path, { size -> postSizeThenLoad(view, url, size) }, { error -> fallbackOnFailure(view, error) })
        } else {
            playFallbackSvga(view)
        }
    }
    
    /**
     * 显示入口
     */
    fun show() {
        val view = entryView ?: return
        view.visibility = View.VISIBLE
        // setupEntryImage below still runs on every call, so the image is downloaded and resized
        // again on each show.
        if (!entryExposed) {
            PaoRouter.reportExposure(SubscribeSourceRouteBean("首页", "首页订阅入口"))
            AnalysisManager.aiolos().recordEvent("P23425039_D8C7_2AA5_DB60_241C11303B0D", SubscribeEventType.EXPOSURE.des)
            entryExposed = true
        }
        setupEntryImage()
    }
    
    /**
     * 隐藏入口
     */
    fun hide() {
        entryView?.run {
            // Called before the view is hidden, on every hide() with an enabled entry.
            SoundUtil.getInstance().releaseEffect()
            visibility = View.INVISIBLE
        }
    }
    
    companion object {
        /** 热更图成功后，把尺寸传过来，延迟设置 */
        private fun postSizeThenLoad(view: BBImageView, url: String?, size: Pair<Int, Int>) {
            // Posting puts the resize behind the view's pending layout, so view.height is the
            // measured height.
            view.post { loadImageWithSize(view, size, url) }
        }

        /**
         * 图片解析或加载失败时，改为播放默认svga
         * @param error 错误信息
         */
        private fun fallbackOnFailure(view: BBImageView, error: String) {
            // The error text is dropped; only the fallback animation is shown.
            playFallbackSvga(view)
        }

        private fun onEntryClick(it: View) {
            // Fast repeat taps neither record a click nor open the route.
            if (ClickUtils.isFastDoubleClick()) {
                return
            }
            AnalysisManager.aiolos().recordEvent(
                "P23425039_D8C7_2AA5_DB60_241C11303B0D",
                SubscribeEventType.CLICK.des
            )
            PaoRouter
                .openRoute(App.app.currentActivity, SubscribeSourceRouteBean("首页", "首页订阅入口"), false)
        }

        /**
         * 展示后备入口动画
         */
        private fun playFallbackSvga(view: BBImageView) {
            // The asset name is fixed, so this path needs no network or file check.
            val svgaParser = SVGAParser(App.app)
            svgaParser.decodeFromAssets("subscribe_entry.svga", object :
                SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // The view is posted to so that its height is measured before the size is
                    // derived from it.
                    view.post { showEntryAnimation(videoItem, view) }
                }

                override fun onError() {}

                private fun showEntryAnimation(videoItem: SVGAVideoEntity, view: BBImageView) {
                    // Height is the view height divided by AutoLayout.getScale(), and width keeps
                    // the svga's aspect ratio.
                    val height = view.height / AutoLayout.getScale()
                    // A 300×150 svga with a derived height of 60 gets width 120.
                    val width =
                        videoItem.videoSize.width.toInt() * height / videoItem.videoSize.height.toInt()
                    LayoutUtil.fitViewSize(view, width, height)
                    // Anti-aliasing is set on the entity before it is handed to the view.
                    videoItem.antiAlias = true
                    view.videoItem = videoItem
                    view.visibility = View.VISIBLE
                    view.startAnimation()
                }
            })
        }

        /**
         * 设置默认的静态图片，并按比例调整入口尺寸
         */
        private fun setupStaticVipImage(view: BBImageView) {
            // Shown first on every setup, so the entry has an image while the configured one loads
            // or the svga parses.
            val drawable: Drawable = UIUtil.getDrawableById(R.drawable.magic_view_vip_static)
            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight
            // A 200×100 drawable with a target height of 60 gets width 120.
            val targetHeight = view.height / AutoLayout.getScale()
            val targetWidth = width * targetHeight / height
            LayoutUtil.fitViewSize(view, targetWidth, targetHeight)
            view.setImageDrawable(drawable)
        }

        /**
         * 按热更图片的宽高设置图片尺寸，然后加载图片
         */
        private fun loadImageWithSize(view: BBImageView, size: Pair<Int, Int>, url: String?) {
            val targetHeight = view.height / AutoLayout.getScale()
            // A 400×100 image with a target height of 50 gets width 200, so the entry keeps the
            // image's aspect ratio.
            val targetWidth = size.first * targetHeight / size.second
            LayoutUtil.fitViewSize(view, targetWidth.toFloat(), targetHeight.toFloat())
            // The static drawable is the placeholder, and a load error replaces it with the
            // bundled svga through ImageLoadCallback.
            BBImageLoader.loadImage(
                view,
                url,
                BBImageLoaderConfig.Builder().setPlaceHolderResId(R.drawable.magic_view_vip_static).build(),
                ImageLoadCallback(view)
            )
        }
    }
    
    fun loadMedia(
        mediaPath: String?,
        onSize: ((Pair<Int, Int>) -> Unit)?,
        onFailure: ((String) -> Unit)?
    ) {
        // A null or empty path fails at once, before any parser or Glide request is made.
        if (mediaPath.isNullOrEmpty()) { onFailure?.invoke("图片地址为空"); return }
        // Only the file extension picks the decoder: ".svga" files are parsed, and anything else
        // goes to Glide.
        if (mediaPath.endsWith(".svga")) {
            val svgaParser = SVGAParser(App.app)
            // The cache key is built from the path, so the same file parsed again can reuse the
            // cached entity.
            svgaParser.decodeFromInputStream(
                FileInputStream(mediaPath),
                SVGACache.buildCacheKey(mediaPath),
                SvgaParseCallback(onSize, onFailure),
                true
            )
        } else {
            // 按原始尺寸加载
            val options = RequestOptions().override(SIZE_ORIGINAL, SIZE_ORIGINAL)
            // SIZE_ORIGINAL keeps Glide from scaling, so the intrinsic width and height are the
            // image's own pixels.
            Glide.with(App.app).load(mediaPath)
                .apply(options)
                .into(DrawableTarget(onSize, onFailure))
        }
    }
    
    class DrawableTarget(
        private val onSize: ((Pair<Int, Int>) -> Unit)?,
        private val onFailure: ((String) -> Unit)?
    ) : SimpleTarget<Drawable?>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
            val w = resource.intrinsicWidth
            val h = resource.intrinsicHeight
            // Width and height are read on the callback's thread and only the size callback is
            // moved to the UI thread.
            UIUtil.runOnUiThread { onSize?.invoke(w to h) }
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            UIUtil.runOnUiThread { onFailure?.invoke("图片加载失败") }
        }
    }
    
    /**
     * Only errors matter here: success leaves the loaded image in place.
     */
    class ImageLoadCallback(private val view: BBImageView) : BBImageLoaderListener {
        override fun onSuccess() {}
        override fun onError() {
            playFallbackSvga(view)
        }
    }
    
    class SvgaParseCallback(
        private val onSize: ((Pair<Int, Int>) -> Unit)?,
        private val onFailure: ((String) -> Unit)?
    ) : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            // The svga's declared video size is used as the image size, truncated to whole pixels
            // by toInt().
            val w = videoItem.videoSize.width.toInt()
            val h = videoItem.videoSize.height.toInt()
            UIUtil.runOnUiThread { onSize?.invoke(w to h) }
        }
        override fun onError() {
            UIUtil.runOnUiThread { onFailure?.invoke("svga 解析出错") }
        }
    }
    
}
