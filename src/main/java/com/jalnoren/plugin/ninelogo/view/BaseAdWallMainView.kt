/*
 * Base wall view that loads its data while it is being constructed and plays a looping background
 * sound while its window is visible. The presenter is created and initData is called in init, and
 * the loaded list reaches the subclass's showPages through a posted task rather than directly. An
 * RxBus subscription stops the background sound on a true market-tips event. dismiss() runs
 * onExit, may detach the view and drops that subscription.
 */
package com.jalnoren.plugin.ninelogo.view

import android.content.Context
import android.view.ViewGroup
import com.jalnoren.app.AppConfig
import com.jalnoren.plugin.ninelogo.presenter.AdWallPresenter
import com.jalnoren.plugin.ninelogo.presenter.NineLogoPresenter
import com.jalnoren.utils.SoundUtil
import com.ralbetec.jalnoren.baseservice.bean.WeMediaData
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

abstract class BaseAdWallMainView(
    context: Context,
    val onExit: Runnable,
) : AutoLinearLayout(context) {

    private var bgSoundId = -1
    protected val presenter: AdWallPresenter = NineLogoPresenter(
        object : WallDataCallback {
            override fun onDataLoaded(bean: List<WeMediaData>) {
                // Posting showPages, even by only 10 ms, makes it run after the subclass
                // constructor has finished. Called directly, it would run inside this class's
                // init, before subclass fields such as binding or handler are set.
                HandlerUtil.postTaskDelay({
                    showPages(bean)
                }, 10L)
            }
        }
    )

    private var subscription: Subscription? = null

    init {
        presenter.initData()

        subscribeMarketTips()
    }

    private fun stopBgSound() {
        try {
            SoundUtil.getInstance().stop(bgSoundId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun playBgSound() {
        try {
            // Stopping all sounds before starting the loop keeps repeated VISIBLE events from
            // stacking several background loops.
            SoundUtil.getInstance().stopAll()
            bgSoundId = SoundUtil.getInstance().play(BG_SOUND_PATH, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 收到应用市场提示事件时，延迟停止背景音效
     */
    private fun subscribeMarketTips() {
        subscription = RxBus.get()
            .register("MARKET_TIPS_EVENT", java.lang.Boolean.TYPE)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { success ->
                if (success) {
                    // The stop is posted 50 ms later; a false event is ignored.
                    HandlerUtil.postTaskDelay({ stopBgSound() }, 50)
                }
            }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        when (visibility) {
            VISIBLE -> {
                playBgSound()
            }

            INVISIBLE, GONE -> {
                stopBgSound()
            }

            else -> {
                // 不用管了
            }

        }
    }

    abstract fun showPages(list: List<WeMediaData>)

    protected fun dismiss() {
        onExit.run()

        // The view is removed from its parent only when AppConfig.removeWallViewOnExit is set;
        // otherwise it stays attached after onExit runs.
        if (AppConfig.removeWallViewOnExit) {
            if (parent != null) {
                (parent as? ViewGroup)?.removeView(this)
            }
        }

        subscription?.unsubscribe()
    }

    companion object {

        // 相应音效
        private const val BG_SOUND_PATH = "sound/boxbg.ogg" //背景音效
        private const val HIT_SOUND_PATH = "sound/hit.ogg" //按钮音效

        /**
         * 播放按钮声音
         */
        @JvmStatic
        fun playHit() {
            try {
                SoundUtil.getInstance().play(HIT_SOUND_PATH, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
