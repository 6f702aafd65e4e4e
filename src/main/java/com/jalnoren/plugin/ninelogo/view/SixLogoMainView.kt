/*
 * Builds a landscape ad-wall screen. It inflates its layout into this view and loads a background
 * image picked from config by screen size. It then splits at most twelve media items into pages of
 * six for a FlingViewPager, wires the page-turn and exit buttons, and can play two SVGA
 * animations. showPages has to run first, because loadBackground and buildPages return early while
 * the binding is still null.
 */
package com.jalnoren.plugin.ninelogo.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.jalnoren.bean.CommonConfig
import com.jalnoren.config.ConfigKeys
import com.jalnoren.managers.ButtonHelper
import com.jalnoren.plugin.ninelogo.R
import com.jalnoren.plugin.ninelogo.bean.WallBgBean
import com.jalnoren.plugin.ninelogo.bean.WallPageBean
import com.jalnoren.plugin.ninelogo.databinding.ViewSixLogoLandscapeBinding
import com.jalnoren.utils.DebugLog
import com.jalnoren.utils.UIUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ralbetec.jalnoren.baseservice.bean.WeMediaData
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager

class SixLogoMainView(context: Context, exitAction: Runnable) : BaseAdWallMainView(context, exitAction),
    View.OnTouchListener {

    /**
     * Stays null until showPages inflates the layout, so every helper reads it into a local and
     * returns if it is missing.
     */
    private var binding: ViewSixLogoLandscapeBinding? = null

    private fun loadBackground() {
        val binding = binding ?: return
        val config =
            ConfigManager.getInstance().getConfig(ConfigKeys.WALL_VIEW_BG, null, WallBgBean::class.java) ?: return
        // Large screens use tbBg and other screens use bg; if the chosen URL is null or empty, the
        // layout's own background is kept and no request is made.
        val url = if (UIUtil.isLargeScreen()) config.tbBg else config.bg
        if (TextUtils.isEmpty(url)) {
            return
        }
        // Placeholder and error use the same drawable, so a slow or failed load still shows the
        // default background.
        Glide.with(this).asBitmap().load(url).apply(
            RequestOptions().error(R.drawable.wall_view_bg).placeholder(
                R.drawable.wall_view_bg
            )
        ).into(binding.wallViewBg)
    }

    private fun buildPages(weMediaDataList: List<WeMediaData>) {
        val binding = binding ?: return

        val wallPageBeanList = ArrayList<WallPageBean>()
        // Caps the list, e.g. 15 items give itemCount 12 and the last 3 are dropped; an empty
        // input gives no pages at all.
        val itemCount = weMediaDataList.size.coerceAtMost(MAX_ITEMS)
        val firstPageList = weMediaDataList.subList(0, itemCount)
        DebugLog.log("Nemo", "截取后，一共有几个数据$firstPageList")

        var from = 0
        // Cuts the list into runs of PAGE_SIZE, e.g. 12 items give [0,6) and [6,12), and 8 items
        // give [0,6) and [6,8), so only the last page can be short.
        while (from < firstPageList.size) {
            val to = (from + PAGE_SIZE).coerceAtMost(firstPageList.size)
            wallPageBeanList.add(WallPageBean(firstPageList.subList(from, to)))
            from = to
        }
        DebugLog.log("Nemo", "组装后，一共有几个数据${wallPageBeanList.size}")
        // 设置viewPager适配器
        val viewAdapter = FlingViewPager.ViewAdapter(context, wallPageBeanList, presenter)
        binding.wallViewPager.adapter = viewAdapter
        // 设置左右翻页按钮
        binding.pageOvalRight.setOnClickListener {
            val wallViewPager = binding.wallViewPager
            // Clicks during a running scroll are ignored, so page turns cannot stack. With a
            // single page, the click still plays the hit sound but does not scroll.
            if (wallViewPager.isIdle) {
                BaseAdWallMainView.playHit()
                if (wallPageBeanList.size == 1) {
                    return@setOnClickListener
                }
                wallViewPager.scrollNext()
            }
        }
        binding.pageOvalLeft.setOnClickListener {
            val wallViewPager = binding.wallViewPager
            if (wallViewPager.isIdle) {
                BaseAdWallMainView.playHit()
                if (wallPageBeanList.size == 1) {
                    return@setOnClickListener
                }
                wallViewPager.scrollPrevious()
            }
        }
        ButtonHelper.bindButton(binding.wallViewBtn)
        binding.wallViewBtn.setOnClickListener {
            BaseAdWallMainView.playHit()
            // The exit button plays the hit sound before dismissing the wall.
            dismiss()
        }

        // When the common config sets wallViewHideSvga, neither animation is decoded and both
        // views keep the visibility the layout gives them.
        if (!CommonConfig.get().wallViewHideSvga) {
            //设置svga动画
            SVGAParser(context).decodeFromAssets("svga/wall_view_qiqi.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // The decode result arrives in a callback, so the view may have left the
                    // window by then; in that case the animation stays hidden and is not started.
                    if (!binding.svgaQq.isAttachedToWindow) return
                    binding.svgaQq.visibility = View.VISIBLE
                    binding.svgaQq.setVideoItem(videoItem)
                    binding.svgaQq.startAnimation()
                }

                override fun onError() {

                }
            })
            SVGAParser(context).decodeFromAssets("svga/wall_view_mm.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    if (!binding.svgaMm.isAttachedToWindow) return
                    binding.svgaMm.visibility = View.VISIBLE
                    binding.svgaMm.setVideoItem(videoItem)
                    binding.svgaMm.startAnimation()
                }

                override fun onError() {

                }
            })
        }

    }

    override fun showPages(list: List<WeMediaData>) {
        // Each call inflates a fresh layout, adds its root filling this view and replaces the
        // stored binding, then fills it.
        binding = ViewSixLogoLandscapeBinding.inflate(LayoutInflater.from(context)).also {
            addView(it.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        loadBackground()

        buildPages(list)
    }


    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return false
    }

    companion object {
        /**
         * With MAX_ITEMS at twice this value, the wall shows at most two pages.
         */
        private const val PAGE_SIZE = 6 // 一页显示6个数据
        private const val MAX_ITEMS = 12 // 最多显示12个数据
    }
}
