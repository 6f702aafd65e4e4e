/*
 * Runs the full-screen interstitial page. initData takes the manager's current detail and counts
 * one showing. initView starts a 7-second countdown ring and lays out the ad image, the icon and
 * the bottom bar. initListener relies on the layout fields that initView sets, so it has to run
 * after initView. A tap on any of the three areas, or the end of the countdown, reports to
 * InterstitialManager and closes the page. The back key is ignored, and the countdown pauses and
 * resumes with the activity.
 */
package com.jalnoren.plugin.babybusinterstitial.activity

import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.jalnoren.plugin.babybusinterstitial.R
import com.jalnoren.plugin.babybusinterstitial.core.InterstitialManager
import com.jalnoren.plugin.babybusinterstitial.bean.InterstitialDetailBean
import com.jalnoren.plugin.babybusinterstitial.view.TimerCircleBarView
import com.ralbetec.jalnoren.utils.BitmapUtil
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * Desc: 自有插屏Activity
 */
class JalnorenInterstitialActivity : BaseActivity(), View.OnClickListener {

    private var timerView: TimerCircleBarView? = null
    private var bottomLayout: RelativeLayout? = null
    private var installLayout: RelativeLayout? = null

    private var interstitialDetail: InterstitialDetailBean? = null
    /**
     * Holds the last whole-second value written to the label, so the text changes only when that
     * number changes.
     */
    private var remainSeconds = 0
    private val totalSeconds = 7

    override fun initContentView(): View {
        return View.inflate(this@JalnorenInterstitialActivity, R.layout.plugin_jalnoren_interstitial_activity, null)
    }

    override fun initData() {
        super.initData()
        interstitialDetail = InterstitialManager.currentDetail()
        // 显示一次
        interstitialDetail?.showOnce()
    }

    override fun initView() {
        super.initView()

        // 倒计时文字
        val timeTv = findViewById<TextView>(R.id.tv_timer_num)
        LayoutUtil.adapterView4LL(timeTv, 108f, 56f)
        LayoutUtil.adapterTextSize(timeTv, 40)

        timerView = findViewById(R.id.tcbv_timer)
        timerView?.setup(
            108f,
            108f,
            12f,
            totalSeconds,
            object : TimerCircleBarView.TimerListener {
                override fun onProgress(second: Int) {
                    // Converts elapsed seconds into the seconds left to show: second 0 gives 6s
                    // and second 6 gives 0s.
                    val left = totalSeconds - second - 1
                    if (left == remainSeconds) return
                    timeTv.text = "${left}s"
                    remainSeconds = left
                }

                override fun onFinished() {
                    InterstitialManager.trackJump("自动跳转")
                    // After this is cleared, onResume and onPause no longer touch the ring, and
                    // onClick can no longer match it.
                    timerView = null
                    this@JalnorenInterstitialActivity.finish()
                }
            }
        )
        timerView?.start()

        // 广告
        interstitialDetail?.apply {
            // Scales the 938-of-1920 design height to the screen: a heightUnit of 1080 gives 1080
            // × 938 / 1920 ≈ 527.6.
            val ratio = App.getPhoneConf().heightUnit * 1.0f // 适配比例
            val adHeightRatio = 938f
            val heightRatio = ratio * adHeightRatio / 1920
            val adIv = findViewById<ImageView>(R.id.iv_publicity_image)
            // An empty path leaves whatever image the layout defines.
            if (!TextUtils.isEmpty(localImagePath)) {
                adIv.setImageBitmap(BitmapUtil.getBitmapFromPath(localImagePath))
            }
            LayoutUtil.adapterView4RL(adIv, ratio, heightRatio)
            // 应用图标
            val downloadImgIv = findViewById<ImageView>(R.id.iv_icon)
            if (!TextUtils.isEmpty(localIconPath)) {
                downloadImgIv.setImageBitmap(BitmapUtil.getBitmapFromPath(localIconPath))
            }
            LayoutUtil.adapterView4RL(findViewById<ImageView>(R.id.iv_adtip), 102f, 80f)
            // 底部栏
            installLayout = findViewById(R.id.rl_install_btn)
            bottomLayout = findViewById(R.id.rl_bottom)
            // The bottom bar gets the width unit minus the ad height, and layoutBottomBar clamps
            // this to at least 142.
            layoutBottomBar(App.getPhoneConf().widthUnit - heightRatio)
        }
    }


    override fun initListener() {
        super.initListener()
        // If there was no detail, both layouts are still null, so only the timer can be tapped.
        installLayout?.setOnClickListener(this)
        bottomLayout?.setOnClickListener(this)
        timerView?.setOnClickListener(this)
    }

    // 点击以后统计,点击区域分3块,点击后直接finish
    override fun onClick(v: View?) {
        // The views are matched by reference against the stored fields.
        when (v) {
            bottomLayout -> {
                InterstitialManager.trackClick(interstitialDetail!!.appKey, "左下角区域点击")
            }
            installLayout -> {
                InterstitialManager.trackClick(interstitialDetail!!.appKey, "右下角按钮点击")
            }
            timerView -> {
                InterstitialManager.trackJump("点击跳转")
            }
        }
        // Every tap closes the page, even one that matches none of the branches.
        finish()
    }

    /**
     * The body is empty, so only a tap or the countdown can close the page.
     */
    override fun onBackPressed() {
        // 屏蔽返回键
    }

    override fun onResume() {
        super.onResume()
        // initView also calls start, so the first display calls it twice in a row.
        timerView?.start()
    }

    override fun onPause() {
        super.onPause()
        timerView?.pause()
    }

    private fun layoutBottomBar(remain: Float) {
        var barRemain = remain
        // Bars shorter than 142 units are raised to 142, which keeps ratio at 1 or above.
        if (barRemain < 142) {
            barRemain = 142f
        }
        LayoutUtil.adapterView4RL(bottomLayout, 0f, barRemain)
        val ratio: Float
        // Caps the scale at 210/142: a bar of 176 gives ratio ≈ 1.24 and an icon of ≈ 141.3, while
        // 300 is capped and gives an icon of ≈ 168.6.
        if (barRemain > 210) {
            ratio = 210f / 142f
        } else {
            ratio = barRemain / 142f
        }
        val iconSize = 114 * ratio
        val iconMarginTop = 24 * ratio
        val iv = findViewById<ImageView>(R.id.iv_icon)
        LayoutUtil.adapterView4RL(iv, iconSize, iconSize, iconMarginTop, 0f, 0f, 0f)

        // 应用名
        val appNameTv = findViewById<TextView>(R.id.tv_app_name)
        // This is reached only from inside interstitialDetail?.apply, so the detail is non-null
        // here.
        appNameTv.text = interstitialDetail!!.appName
        val fontSize = 42 * ratio
        LayoutUtil.adapterTextSize(appNameTv, fontSize.toInt())
        LayoutUtil.adapterView4LL(
            appNameTv,
            0f, 0f, 0f, 0f, 0f, 0f
        )

        // free 图标
        val hpfreeIv = findViewById<ImageView>(R.id.iv_free)
        LayoutUtil.adapterView4LL(hpfreeIv, 92 * ratio, fontSize, 18 * ratio, 0f, 0f, 0f)
        // 评分
        val starsLl = findView(R.id.ll_stars) as LinearLayout
        LayoutUtil.adapterView4LL(starsLl, 0f, 42f * ratio, 0f, 8 * ratio, 0f, 0f)
        // An empty star row has a lastChildIndex of -1, so the loop is skipped.
        val lastChildIndex = starsLl.childCount - 1
        if (lastChildIndex >= 0) {
            for (i in 0..lastChildIndex) {
                LayoutUtil.adapterView4LL(
                    starsLl.getChildAt(i),
                    44 * ratio,
                    fontSize,
                    0f,
                    0f,
                    12 * ratio,
                    0f
                )
            }
        }

        // 安装
        val installTv = findViewById<TextView>(R.id.tv_install_text)
        val installBtnFontSize = 48 * ratio
        // The font size is set before measuring, so the width is computed with the scaled size.
        LayoutUtil.adapterTextSize(installTv, installBtnFontSize.toInt())
        val installTvStr = installTv.text.toString()
        val textPaint = TextPaint()
        textPaint.textSize = installTv.textSize
        // Converts the measured pixel width into layout units. This lets the install button grow
        // with the length of its text.
        val installTvWidth = textPaint.measureText(installTvStr) / AutoLayout.getUnitSize()

        // The button is 158 × ratio units wider than its text, to leave room for the download icon
        // and padding.
        LayoutUtil.adapterView4RL(
            installLayout,
            158 * ratio + installTvWidth, iconSize, 0f, 0f, iconMarginTop, 0f
        )
        val dnIconIv = findViewById<ImageView>(R.id.iv_download_icon)
        LayoutUtil.adapterView4RL(dnIconIv, 44 * ratio, fontSize, installBtnFontSize, 0f, 28 * ratio, 0f)
    }

}
