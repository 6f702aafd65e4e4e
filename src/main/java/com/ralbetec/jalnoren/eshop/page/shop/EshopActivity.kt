/*
 * Hosts the in-app shop home screen. It reads the prop count and free-trial config from the
 * launching intent, loads page data through GoodsDataManager by an international or a domestic
 * path, and on success builds the goods RecyclerView, the bottom package entry and the background.
 * A broadcast receiver fed by TouchTimeoutMonitor shows swipe-hint animations after an idle
 * timeout and hides them on touch. Item clicks arrive through the inner GoodsPageCallback, which
 * logs analytics and then opens the detail panel, starts payment or a free trial, or hands an
 * unlock bean to the ShopManager callback and finishes. finish and onDestroy share
 * releaseReceiver, which the receiverRegistered flag guards, and onDestroy reports stay time and
 * whether the shop closed by user action.
 */
package com.ralbetec.jalnoren.eshop.page.shop

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralbetec.android.base.util.PersistCache
import com.ralbetec.android.networkchange.mode.NetStates
import com.ralbetec.jalnoren.base.manager.NetWorkChangeManager
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopCallback
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean
import com.ralbetec.jalnoren.eshop.bean.EshopHomeConfigBean
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean
import com.ralbetec.jalnoren.eshop.bean.EshopVipConfigBean
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent
import com.ralbetec.jalnoren.eshop.databinding.ActivityEshopBinding
import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailUiManager
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager
import com.ralbetec.jalnoren.eshop.interfaces.IEshopLoading
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager
import com.ralbetec.jalnoren.eshop.manager.EshopLoadingAttacher
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager
import com.ralbetec.jalnoren.eshop.manager.GoodsDataManager
import com.ralbetec.jalnoren.eshop.manager.ShopSoundPlayer
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsAdapter
import com.ralbetec.jalnoren.eshop.page.shop.adapter.ShopAdapterCallback
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsPageData
import com.ralbetec.jalnoren.eshop.page.shop.monitor.TouchTimeoutMonitor
import com.ralbetec.jalnoren.eshop.page.shop.view.BaseGoodsGroupView
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsBannerView
import com.ralbetec.jalnoren.utils.ClickUtils as CommonUtil
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import com.superdo.magina.autolayout.AutoLayout

/**
 * 内购商城Activity
 */
class EshopActivity: BaseActivity(),View.OnClickListener {
    companion object{
        const val TAG = "EshopActivity"
        const val PROPS_TOTAL_NUM_KEY="KEY_PROPS_TOTAL_NUM"
        const val GAME_FREE_CONFIG_KEY="KEY_JSON_GAME_FREE_CONFIG"
        /**
         * Launches the shop with the bean's prop count and free-game config as extras, falling
         * back to 0 and an empty string when the bean or either field is null, so onCreate always
         * finds both keys.
         */
        fun start(activity: Activity, eshopConfigBean: EshopConfigBean?){
            val intent = Intent(activity, EshopActivity::class.java)
            intent.putExtra(PROPS_TOTAL_NUM_KEY,eshopConfigBean?.propsTotalNum?:0)
            intent.putExtra(GAME_FREE_CONFIG_KEY,eshopConfigBean?.gameFreeConfig?:"")
            activity.startActivity(intent)
        }
    }
    private var binding: ActivityEshopBinding? = null
    private var vipConfig: EshopVipConfigBean.VipConfigBean? = null
    private var homeConfig: EshopHomeConfigBean? = null
    private var gestureAnimator: AnimatorSet? = null
    private var bubbleAnimator: AnimatorSet? = null
    private var detailController: EshopDetailUiManager? = null
    /**
     * Set by the first setupPage call so the enter-page sound plays only once, even when a retry
     * or resume reloads the page.
     */
    private var hasShownPage = false
    private var receiverRegistered = false
    /**
     * Set just before finishing after a successful unlock or free trial; onDestroy then passes
     * true as shouldCloseGame to onCloseShop without consulting the detail controller.
     */
    private var closedByUser = false
    /**
     * Lets onResume skip its reload check on the resume that directly follows onCreate, which
     * already started a load.
     */
    private var firstResume = true
    /**
     * Set at the end of onCreate and passed to recordStayTime in onDestroy, then reset to 0.
     */
    private var startTime:Long = 0
    private var loadingView: IEshopLoading? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // Gives the touch-timeout monitor a context before onCreate runs, because onCreate
        // attaches that same singleton to the window.
        TouchTimeoutMonitor.getInstance().setContext(newBase)
    }

    override fun registerOrientationEventListener() = true

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Forwards ACTION_DOWN to onUserInteraction before dispatch, then falls back to
        // onTouchEvent when no view in the window consumed the event.
        if(ev.action == MotionEvent.ACTION_DOWN){
            onUserInteraction()
        }
        // 让触摸事件继续向下传递给底层布局
        if(window.superDispatchTouchEvent(ev)){
            return true
        }
        return onTouchEvent(ev)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        try {
            // The flag becomes true as soon as the receiver is registered. finish or onDestroy
            // unregisters the receiver and releases the monitor only when it is true.
            receiverRegistered = false
            // View binding is created before anything else, because every later step, including
            // the detail controller and the listeners, reads views through it.
            binding = ActivityEshopBinding.inflate(layoutInflater).also { setContentView(it.root) }
            detailController = EshopDetailUiManager(binding?.eshopDetail, this, false)
            // 获取道具数量
            val propsTotalNum = intent.getIntExtra(PROPS_TOTAL_NUM_KEY, 0)
            FreeTryManager.getInstance().propsCount = propsTotalNum
            val gameFreeConfig = intent.getStringExtra(GAME_FREE_CONFIG_KEY)
            // The free-trial config string goes to FreeTryManager here, and onDestroy clears it
            // again, so createStrategy in onPayResult sees only the config passed by this launch.
            FreeTryManager.getInstance().loadConfigs(gameFreeConfig)
            // setupListeners must run before loadData: it assigns loadingView, and without it the
            // showLoading and hideLoading calls inside loadData would act on null and no loading
            // view would appear.
            this.setupListeners()
            this.loadData()
            // Starts with both hint views hidden and no hint animator running, before the receiver
            // can deliver a timeout.
            hideGestureHints()
            IntentFilter().apply {
                addAction("monitor_timeout")
                addAction("monitor_touch")
                // Android 13 and later accept a flag on registerReceiver; marking the receiver not
                // exported limits it to broadcasts from this app.
                if (Build.VERSION.SDK_INT >= 33) registerReceiver(receiver, this, RECEIVER_NOT_EXPORTED) else registerReceiver(receiver, this)
            }
            receiverRegistered = true
            TouchTimeoutMonitor.getInstance().attachToWindow(window)
            // 标记内购商城页面已经打开
            ShopManager.setShopCenterState(true)
            // 网络监听事件
            NetWorkChangeManager.getInstance().addListener { _, _, netWorkState ->
                if (netWorkState != NetStates.TYPE_NONE) {
                    ShopManager.refreshDataWhenNetChange()
                }
            }
            // 标记广播已经注册
            receiverRegistered = true
            //开始计时
            try {
                SharjahEventManager.get().recordHomeEnter()
                // Wrapped in its own try so a failing analytics or user-sync call cannot skip
                // setting startTime or the success log below.
                ShopManager.getCallback()?.synUserInfo(0, "")
            }catch (e: Exception){
                e.printStackTrace()
            }
            startTime = System.currentTimeMillis()
            LogUtil.e(TAG, "页面初始化成功")
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * The two actions registered in onCreate drive the hints: an idle timeout shows them, and a
     * touch hides them.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "monitor_timeout" -> showGestureHints()
                "monitor_touch" -> hideGestureHints()
            }
        }
    }

    private fun setupListeners(){
        // The returned loading view is kept for loadData, setupPage and onPageReady, which show or
        // hide it.
        loadingView = EshopLoadingAttacher.attachLoadingView(binding?.rootLayout)
        binding?.buttonClose?.setOnClickListener(this)
        binding?.buttonToTop?.setOnClickListener(this)
        binding?.layoutError?.setOnRetry(this)
        // The list's scroll state controls the back-to-top button.
        binding?.goodsInfoList?.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val firstPosition = manager.findFirstVisibleItemPosition()
                val itemView = manager.findViewByPosition(firstPosition)
                if(itemView != null){
                    // Estimates the scroll offset as item height times first position minus the
                    // first item's top, which is zero only at the very start; for example,
                    // position 0 with top 0 gives 0 and hides the button, while position 0 with
                    // top -50 gives 50 and shows it.
                    if (itemView.height * firstPosition - itemView.top == 0) {
                        // 隐藏回到顶部按钮
                        binding?.buttonToTop?.hide()
                    } else {
                        // 显示回到顶部按钮
                        binding?.buttonToTop?.show()
                    }
                }
            }
        })
    }

    @SuppressLint("Recycle")
    private fun showBottomView() {
        val bottom = binding?.bottomView ?: return
        if (!bottom.isVisible) {
            return
        }
        // Hidden first and shown again in onAnimationStart, so the entry never flashes at full
        // size before scaleY is applied.
        bottom.visibility = View.GONE
        // Scales from a pivot 204 units down, the same height setupPage reserves as the list's
        // bottom margin; OvershootInterpolator makes it pass full size and settle back.
        bottom.pivotY = AutoLayout.getUnitSize() * 204
        val scaleAnimator = ObjectAnimator.ofFloat(
            bottom,
            "scaleY",
            0.0f,
            1.0f
        ).apply { interpolator = OvershootInterpolator() }
        scaleAnimator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animator: Animator) {
                bottom.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) { }
            override fun onAnimationRepeat(animator: Animator) {}
        })
        scaleAnimator.duration = 500L
        // Any earlier pop-in is cancelled before a new set replaces it, so two animations never
        // drive scaleY at once.
        bubbleAnimator?.cancel()
        bubbleAnimator = null
        bubbleAnimator = AnimatorSet()
        bubbleAnimator?.playTogether(scaleAnimator)
        bubbleAnimator?.start()
    }

    /**
     * Builds the page from loaded data, and is called from loadData's success callback on the UI
     * thread; durationTime is the minimum time the loading view stays up, measured from
     * requestTime.
     */
    private fun setupPage(data:GoodsPageData,homeConfigBean: EshopHomeConfigBean?,vip: EshopVipConfigBean.VipConfigBean?,requestTime:Long, durationTime:Long = 800){
        try {
            if(!hasShownPage){
                // 首次展示播放首页音乐
                ShopSoundPlayer.playEnterPageSound(this)
            }
            hasShownPage = true
            // A new adapter and layout manager are built on every call, so a reload replaces the
            // whole list instead of patching it.
            val adapter = GoodsAdapter(window.decorView, data.areaData.toMutableList(), GoodsPageCallback())
            val manager = LinearLayoutManager(this).apply {
                recycleChildrenOnDetach = true
            }
            binding?.goodsInfoList?.apply {
                layoutManager = manager
                isNestedScrollingEnabled = false
                setHasFixedSize(true)
                // The view cache is sized to the adapter's item count, so every area row stays
                // cached and scrolling back does not rebind it.
                setItemViewCacheSize(adapter.itemCount)
                setRecycledViewPool(adapter.recycledViewPool)
                this.adapter = adapter
            }

            homeConfig = homeConfigBean
            vipConfig = vip

            // 底部入口 - 套餐弹窗
            binding?.bottomView?.setFrom("首页")
            binding?.bottomView?.setData(vipConfig)
            // 底部入口 - 上报曝光
            binding?.bottomView?.reportExposure()
            // 底部入口 - 适配如果配置为隐藏，那么游戏商品列表底部就不需要偏移
            if(binding?.bottomView?.visibility == View.VISIBLE){
                val params = binding?.goodsInfoList?.layoutParams as RelativeLayout.LayoutParams?
                params?.setMargins(0, 0, 0, (204 * AutoLayout.getUnitSize()).toInt())
            }

            // 设置背景
            binding?.backgroundImage?.apply {
                UIUtils.setImageBackground(EshopConfigManager.get().bgPath, this)
            }

            // 延时执行，扣除请求已耗费的时间
            val timeout = durationTime - (System.currentTimeMillis() - requestTime)
            HandlerUtil.postTaskDelay({ onPageReady() }, timeout)
        }catch (e: Exception){
            e.printStackTrace()
            loadingView?.hideLoading()
            binding?.layoutError?.showNetworkError()
        }
    }

    /**
     * Runs after the delay set in setupPage: the loading view goes away and the bottom entry pops
     * in together.
     */
    private fun onPageReady(){
        // 取消内购商城loading
        loadingView?.hideLoading()
        // 显示购买套餐按钮
        showBottomView()
    }

    /**
     * 加载内购商城数据
     */
    private fun loadData(){
        // 无网络
        if(!NetUtil.isNetActive()){
            ToastUtil.showToastShort(R.string.eshop_retry_net)
            loadingView?.hideLoading()
            binding?.layoutError?.showNetworkError()
            return
        }
        val requestTime = System.currentTimeMillis()
        val callBack = object : GoodsDataManager.LoadCallback {
            override fun onFail() {
                // The fail callback switches to the UI thread itself, since it touches views and
                // may be called from another thread.
                runOnUiThread {
                    loadingView?.hideLoading()
                    binding?.layoutError?.showNetworkError()
                }
            }

            override fun onSuccess() {
                EshopLogUtil.e("initData","onSuccess")
                // Posting to the decor view runs setupPage on the UI thread after the current
                // frame; international apps use a 300 ms minimum loading time and domestic apps
                // 800 ms.
                window.decorView.post {
                    GoodsDataManager.sharedInstance.pageData?.also {
                        setupPage(it, EshopConfigManager.get().homeConfigBean, EshopConfigManager.get().indexVipConfig, requestTime, if(ShopManager.isInternationalApp()) 300L else 800L)
                    }
                }
            }
        }
        if(ShopManager.isInternationalApp()){
            loadInternationalData(callBack)
        }else{
            loadDomesticData(callBack)
        }
    }

    private fun loadInternationalData(callBack: GoodsDataManager.LoadCallback?){
        loadingView?.showLoading()
        binding?.layoutError?.visibility = View.GONE
        GoodsDataManager.sharedInstance.apply {
            // The cached product data is loaded first, then the page request runs with the shared
            // callback.
            this.loadProductDataCached(null)
            this.requestPageData(callBack)
        }
    }

    private fun loadDomesticData(callBack: GoodsDataManager.LoadCallback?){
        // Repeats loadData's network check before the domestic request.
        if(!NetUtil.isNetActive()){
            ToastUtil.showToastShort(R.string.eshop_retry_net)
            loadingView?.hideLoading()
            binding?.layoutError?.showNetworkError()
            return
        }
        loadingView?.showLoading()
        binding?.layoutError?.visibility = View.GONE
        // The domestic path loads all data in one call and reports through the same callback.
        GoodsDataManager.sharedInstance.loadAllData(callBack)
    }

    override fun onPause() {
        super.onPause()
        // The detail panel's content-loading flag is false while paused and true once stopped, as
        // set in onStop.
        detailController?.setContentLoading(false)
        ShopSoundPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        detailController?.resume()
        // Runs on every resume after the first one, which follows onCreate's own load, whenever
        // GoodsDataManager reports its data as not loaded.
        if(!firstResume && !GoodsDataManager.sharedInstance.isLoaded){
            loadData()
        }
        firstResume = false
    }

    override fun onStop() {
        super.onStop()
        detailController?.setContentLoading(true)
    }

    /**
     * Cleanup runs in order: receiver and monitor release, detail controller release, stay-time
     * report, close callback, free-trial config clear.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            releaseReceiver()
        }catch (e: Exception){
            e.printStackTrace()
        }
        detailController?.release()
        //结束计时，上报
        SharjahEventManager.get().recordStayTime(startTime,"商城首页", "", "")
        startTime = 0
        // 统一处理关闭商城回调
        ShopManager.getCallback()?.let {
            // The game is asked to close when the user finished the shop through an unlock or free
            // trial, or when the detail controller is in its finishing state.
            val shouldCloseGame = if (closedByUser) true else (detailController?.isFinishingState ?: false)
            it.onCloseShop("商城首页", shouldCloseGame)
        }
        // 内购中心关闭，清理对应的配置数据
        FreeTryManager.getInstance().clearConfigs()
    }

    override fun moveTaskToBack(nonRoot: Boolean): Boolean {
        return super.moveTaskToBack(nonRoot)
    }

    /**
     * Shop data and the open-state flag are cleared before super.finish, so ShopManager sees the
     * shop as closed even if this activity lingers until destroy.
     */
    override fun finish() {
        ShopManager.clearData()
        ShopManager.setShopCenterState(false)
        ShopSoundPlayer.pause()
        try {
            // Sync type 1 is sent on exit, matching type 0 sent from onCreate.
            ShopManager.getCallback()?.synUserInfo(1, "退出内购商城")
            releaseReceiver()
        }catch (e: Exception){
            e.printStackTrace()
        }
        super.finish()
    }

    /**
     * Unregisters the receiver and releases the touch monitor, once, at finish or destroy.
     */
    private fun releaseReceiver() {
        if (receiverRegistered) {
            unregisterReceiver(receiver)
            TouchTimeoutMonitor.getInstance().release()
            receiverRegistered = false
        }
    }

    override fun onBackPressed() {
        // 如果处理了Back事件，那么不继续执行默认操作
        if(detailController?.handleBack() == true){
            return
        }
        SharjahEventManager.get().recordHomeItemClickFeedback(SharjahEvent(null, null, null, null, "关闭页面"))
        EshopAioManager.recordHomeItemClickFeedback(null, "关闭页面")
        // 返回键
        super.onBackPressed()
    }

    @SuppressLint("Recycle")
    private fun showGestureHints() {
        EshopLogUtil.e("onShowGesture")
        var needShowHorizontal = false
        var needShowVertical = false
        try {
            val binding = binding ?: return
            val goodsInfoList = binding.goodsInfoList ?: return
            // Returns before the animator is touched if the list has no layout manager yet, which
            // is the case until setupPage runs.
            goodsInfoList.layoutManager?: return
            val layoutManager = goodsInfoList.layoutManager as LinearLayoutManager
            val lastIdx = layoutManager.findLastVisibleItemPosition()
            var lastView: View? = null
            // Walks from the last visible position down to 0 and keeps overwriting lastView, so it
            // ends with the lowest-index view whose vertical span contains the anchor 448 units
            // from the list's top; off-screen positions return null and are skipped.
            for(i in lastIdx downTo 0){
                val view = layoutManager.findViewByPosition(i)
                if(view != null){
                    val yMin = view.y
                    val yMax = yMin + view.height
                    val anchorY = 448 * AutoLayout.getUnitSize()
                    if(yMin <= anchorY && anchorY <= yMax){
                        lastView = view
                    }
                }
            }
            // A horizontal hint applies only to a group view that is not a banner and reports
            // itself valid.
            val isHorizontal = lastView is BaseGoodsGroupView && lastView !is GoodsBannerView
            needShowHorizontal = isHorizontal && ((lastView as BaseGoodsGroupView).isValid())
            // The last item is taken as shown when the last visible position is itemCount - 1; for
            // example, 5 items with lastIdx 4 needs no vertical hint.
            val lastFullVisible = (goodsInfoList.adapter?.itemCount == (lastIdx + 1))
            needShowVertical = !lastFullVisible
            // 横向、纵向手势引导各只展示一次
            if (needShowHorizontal) {
                // The key is written as soon as the hint is chosen, so the horizontal hint appears
                // at most once across launches.
                needShowHorizontal = !PersistCache.getDefaultInstance().getBoolean("HORIZONTAL_GESTURE_KEY", false)
                PersistCache.getDefaultInstance().putBoolean("HORIZONTAL_GESTURE_KEY", true)
            }
            // The vertical hint is considered only when no horizontal hint will play and the list
            // has more items below, and it is also stored so it shows once.
            if (!needShowHorizontal && !lastFullVisible) {
                needShowVertical = !PersistCache.getDefaultInstance().getBoolean("VERTICAL_GESTURE_KEY", false)
                PersistCache.getDefaultInstance().putBoolean("VERTICAL_GESTURE_KEY", true)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        // Any running hint animation is cancelled before deciding, so a repeated timeout never
        // stacks animators.
        gestureAnimator?.cancel()
        gestureAnimator = null
        if (!needShowHorizontal && !needShowVertical) {
            return
        }
        gestureAnimator = AnimatorSet()
        if (needShowHorizontal) {
            val animView = binding?.gesture ?: return
            animView.visibility = View.VISIBLE
            val maxDistance = AutoLayout.getUnitSize() * 789.0f
            animView.translationX = maxDistance
            animView.translationY = 0.0f
            // Six evenly spaced keyframes over 2000 ms give five 400 ms steps: the hand moves from
            // 789 units to 0 in quarter steps, then rests at 0 for the last step.
            val offsetAnimation = ObjectAnimator.ofFloat(
                animView,
                "translationX",
                maxDistance,
                3.0f * maxDistance / 4.0f,
                maxDistance / 2.0f,
                maxDistance / 4.0f,
                0.0f,
                0.0f
            )
            offsetAnimation.duration = 2000
            offsetAnimation.repeatCount = ValueAnimator.INFINITE
            offsetAnimation.repeatMode = ValueAnimator.RESTART
            // Opacity stays 1 for the first four 400 ms steps and fades to 0 only in the last
            // step, while the translation rests at 0, before the loop restarts.
            val scaleAnimation = ObjectAnimator.ofFloat(
                animView, "alpha",
                1f, 1f, 1f, 1f, 1f,0f
            )
            scaleAnimation.duration = 2000
            scaleAnimation.repeatCount = ValueAnimator.INFINITE
            scaleAnimation.repeatMode = ValueAnimator.RESTART
            // 播放动画
            gestureAnimator?.playTogether(offsetAnimation, scaleAnimation)
        } else if (needShowVertical) {
            val animView = binding?.arrowBox ?: return
            animView.visibility = View.VISIBLE
            // Each arrow starts 60 units up; with a 30-unit step, arrows 1, 2 and 3 travel to 120,
            // 90 and 60 units, so over the same 1200 ms the first arrow moves fastest.
            val offsetStart = AutoLayout.getUnitSize() * 30.0f
            binding?.arrow1?.translationY = -2 * offsetStart
            binding?.arrow2?.translationY = -2 * offsetStart
            binding?.arrow3?.translationY = -2 * offsetStart

            val animator1 = ObjectAnimator.ofFloat(
                binding?.arrow1,
                "translationY",
                -2 * offsetStart,
                4 * offsetStart
            )
            animator1.duration = 1200
            animator1.repeatCount = ValueAnimator.INFINITE
            animator1.repeatMode = ValueAnimator.RESTART
            val animator2 = ObjectAnimator.ofFloat(
                binding?.arrow2,
                "translationY",
                -2 * offsetStart,
                3 * offsetStart
            )
            animator2.duration = 1200
            animator2.repeatCount = ValueAnimator.INFINITE
            animator2.repeatMode = ValueAnimator.RESTART
            val animator3 = ObjectAnimator.ofFloat(
                binding?.arrow3,
                "translationY",
                -2 * offsetStart,
                2 * offsetStart
            )
            animator3.duration = 1200
            animator3.repeatCount = ValueAnimator.INFINITE
            animator3.repeatMode = ValueAnimator.RESTART
            // Five keyframes over 1200 ms give 300 ms steps: the arrow group fades in during the
            // first step, stays opaque, and fades out in the last step of each cycle.
            val alphaAnimator = ObjectAnimator.ofFloat(
                binding?.arrowBox,
                "alpha",
                0f, 1f, 1f, 1f, 0f
            )
            alphaAnimator.duration = 1200
            alphaAnimator.repeatCount = ValueAnimator.INFINITE
            alphaAnimator.repeatMode = ValueAnimator.RESTART
            // 播放动画
            gestureAnimator?.playTogether(animator1, animator2, animator3, alphaAnimator)
        }
        gestureAnimator?.start()
    }

    /**
     * Called on every touch broadcast and once from onCreate; it hides both hint views and drops
     * the running animator.
     */
    private fun hideGestureHints() {
        EshopLogUtil.e("onDismissGesture")
        binding?.gesture?.visibility = View.GONE
        binding?.arrowBox?.visibility = View.GONE
        gestureAnimator?.cancel()
        gestureAnimator = null
    }

    override fun onClick(view: View) {
        // 防快速多次点击问题
        if(CommonUtil.isFastDoubleClick()){
            return
        }
        ShopSoundPlayer.playClickSound(this)

        when (view.id) {
            R.id.button_close ->{
                SharjahEventManager.get().recordHomeItemClickFeedback(SharjahEvent(null, null, null, null, "关闭页面"))
                EshopAioManager.recordHomeItemClickFeedback(null, "关闭页面")
                finish() // 关闭商城
            }
            R.id.button_to_top ->{
                binding?.goodsInfoList?.smoothScrollToPosition(0)
            }
            // The error layout was given this activity as its retry listener in setupListeners, so
            // its retry view arrives here.
            R.id.retry ->{
                loadData()
            }
        }
    }

    /**
     * Both buttons take the right inset as their right margin, so they stay clear of a notch on
     * the right; the back-to-top button also keeps a 194-unit bottom margin.
     */
    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        super.onNotchUpdate(left, top, right, bottom)
        if(binding?.buttonClose?.layoutParams != null){
            val params = binding?.buttonClose?.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(0, 0, right, 0)
        }
        if(binding?.buttonToTop?.layoutParams != null){
            val params = binding?.buttonToTop?.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(0, 0, right, (AutoLayout.getUnitSize() * 194).toInt())
        }
        detailController?.setContentBounds(left, top, right, bottom)
    }

    /**
     * Receives callbacks from the goods adapter; each click handler drops fast repeated taps,
     * plays the click sound and logs before acting.
     */
    private inner class GoodsPageCallback: ShopAdapterCallback {
        override fun onFeedbackClick() {
            if(CommonUtil.isFastDoubleClick()){
                return
            }
            ShopSoundPlayer.playClickSound(this@EshopActivity)
            LogUtil.e("UiAction","onUserFeedback")
            ShopManager.getCallback()?.onUserFeedback(this@EshopActivity)
        }

        override fun isDetailShowing(): Boolean {
            return detailController?.isShowingState ?: false
        }

        override fun onPrivacyPolicyClick() {
            if(CommonUtil.isFastDoubleClick()){
                return
            }
            ShopSoundPlayer.playClickSound(this@EshopActivity)
            LogUtil.e("UiAction","onPrivacyPolicy")
            ShopManager.getCallback()?.onPrivacyPolicy(this@EshopActivity)
        }

        override fun onRestorePurchasesClick() {
            if(CommonUtil.isFastDoubleClick()){
                return
            }
            ShopSoundPlayer.playClickSound(this@EshopActivity)
            LogUtil.e("UiAction","onRestorePurchases")
            ShopManager.getCallback()?.onRestorePurchases(this@EshopActivity)
        }

        override fun onTransactionRecordClick() {
            if(CommonUtil.isFastDoubleClick()){
                return
            }
            ShopSoundPlayer.playClickSound(this@EshopActivity)
            LogUtil.e("UiAction","onTransactionRecord")
            ShopManager.getCallback()?.onTransactionRecord(this@EshopActivity)
        }

        override fun onTermsOfServiceClick() {
            if(CommonUtil.isFastDoubleClick()){
                return
            }
            ShopSoundPlayer.playClickSound(this@EshopActivity)
            LogUtil.e("UiAction","onTermsOfService")
            ShopManager.getCallback()?.onTermsOfService(this@EshopActivity)
        }

        /**
         * With no home config loaded, both price images resolve to null.
         */
        override fun getPriceText(isPosterActive: Boolean): String? {
            return if(isPosterActive) homeConfig?.payBtnBigPic else homeConfig?.payBtnPic
        }

        override fun isShowContactUs(): Boolean {
            return ShopManager.getCallback()?.isShowContactUs() ?: false
        }

        override fun isShowRestore(): Boolean {
            return ShopManager.getCallback()?.isShowRestore() ?: false
        }

        /**
         * Returns 5 when the goods need a newer app version than the installed one; a version
         * string that is not an integer is only printed, and the pay type from EshopPayManager is
         * used instead.
         */
        override fun checkPayStatus(version: String, payAvailable: Boolean, goodsDataBean: EshopPayDataBean?): Int {
            try {
                // 商品要求的版本高于当前应用版本
                if(version.toInt() > BBAppHelper.getVersionCode()){
                    return 5
                }
            }catch (e: Exception){ e.printStackTrace() }
            return EshopPayManager.getInstance().getPayType(goodsDataBean)
        }

        /**
         * The state decides the action: 1 limited-time free, 2 and 3 direct unlocks, 4 payment, 5
         * version mismatch, 6 free trial; states 1 to 3 set closedByUser, pass an unlock bean with
         * type 2, 0 or 1 to the game callback and finish.
         */
        override fun onPayResult(state: Int, payData: EshopPayDataBean?, fr: String?, goods: GoodsData, btnState: String, goodsState: String) {
            if(CommonUtil.isFastDoubleClick()){
                return
            }
            LogUtil.e("UiAction", "onGoodsPayButtonClick: ${goods.title} ${goods.id} $state")
            // 记录商品按钮点击事件
            val eShopEvent = SharjahEvent.CREATE.clickV2(
                goods.goodsId,
                goods.goodsName,
                goods.style,
                "按钮",
                goodsState,
                btnState,
                goods.productPlace
            )
            // 点击音频
            ShopSoundPlayer.playClickSound(this@EshopActivity)
            // 点击事件上报
            SharjahEventManager.get().recordHomeItemClick(eShopEvent)
            EshopAioManager.recordHomeItemClick(goods.aioInfo, "按钮")
            when(state){
                1 -> {
                    // With pay data present, a limited-free unlock also requires that the offer is
                    // still limited-free and the user qualifies; otherwise a toast is shown and
                    // nothing unlocks, while null pay data skips both checks.
                    if(payData != null){
                        if(!payData.isLimitFree){
                            ToastUtil.showToastShort(R.string.eshop_end_limit_free)
                            return
                        }
                        if(!payData.isRightUser){
                            ToastUtil.showToastShort(R.string.eshop_end_limit_free)
                            return
                        }
                    }
                    EshopAioManager.recordHomeItemClickFeedback(goods.aioInfo, "限免")
                    SharjahEventManager.get().recordHomeItemClickFeedback(
                        goods.getClickFeedbackAction("跳转成功")
                    )
                    val unlockBean = EshopUnlockBean.createByGoodsId(
                        2,
                        payData?.rxGoodsId)
                    closedByUser = true
                    ShopManager.getCallback()?.gameCallback(unlockBean)
                    finish()
                }
                2 -> {
                    val unlockBean = EshopUnlockBean.createByGoodsId(
                        0,
                        payData?.rxGoodsId)
                    closedByUser = true
                    SharjahEventManager.get().recordHomeItemClickFeedback(
                        goods.getClickFeedbackAction("跳转成功")
                    )
                    ShopManager.getCallback()?.gameCallback(unlockBean)
                    finish()
                }
                3 -> {
                    val unlockBean = EshopUnlockBean.createByGoodsId(
                        1,
                        payData?.rxGoodsId
                    )
                    closedByUser = true
                    ShopManager.getCallback()?.gameCallback(unlockBean)
                    SharjahEventManager.get().recordHomeItemClickFeedback(
                        goods.getClickFeedbackAction("跳转成功")
                    )
                    finish()
                }
                4 -> { // 支付
                    startPayment(payData, goods)
                }
                5 -> { // 商品版本不匹配
                    EshopAioManager.recordHomeItemClickFeedback(goods.aioInfo, "商品版本不匹配")
                    SharjahEventManager.get().recordHomeItemClickFeedback(
                        goods.getClickFeedbackAction("商品版本不匹配")
                    )
                    ToastUtil.showToastShort(resources.getString(R.string.eshop_version_error))
                }
                6 -> { // 试玩
                    EshopAioManager.recordHomeItemClickFeedback(goods.aioInfo, "试玩")
                    val freeStrategy = FreeTryManager.getInstance().createStrategy(goods.goodsId)
                    // A strategy state of -1 means no free trial is possible, so payment starts
                    // instead; a trial is checked only when canFreeTry allows it, and the shop
                    // finishes only when that check reports success.
                    if(freeStrategy.state == -1){
                        // 无法试玩时走支付流程
                        startPayment(payData, goods)
                    }else if(freeStrategy.canFreeTry(goods.goodsId)){
                        freeStrategy.checkFreeTry(goods.goodsId, payData?.moduleId) { isSuccess: Boolean ->
                            if(isSuccess){
                                closedByUser = true
                                SharjahEventManager.get().recordHomeItemClickFeedback(
                                    goods.getClickFeedbackAction("跳转成功")
                                )
                                this@EshopActivity.finish()
                            }
                            null
                        }
                    }
                }
            }
        }

        /**
         * Payment analytics are bundled with the goods' pay event from the home page, its
         * click-feedback action and its analytics info before EshopPayManager starts paying.
         */
        private fun startPayment(payData: EshopPayDataBean?, goodsData: GoodsData){
            val aioInfo = EshopAnalyse(true, goodsData.getPayEvent("商城首页"), goodsData.getClickFeedbackAction(), goodsData.aioInfo)
            EshopPayManager.getInstance().toPay(this@EshopActivity, payData, aioInfo, true)
        }

        /**
         * Types 1 and other non-5 values both open the detail panel and differ only in the
         * feedback label logged; type 5 only shows the version toast.
         */
        override fun onGoodsItemClick(type: Int, moduleId: String, goods: GoodsData, lockStatusView: View?) {
            if(CommonUtil.isFastDoubleClick()){
                return
            }
            ShopSoundPlayer.playClickSound(this@EshopActivity)
            SharjahEventManager.get().recordHomeItemClick(
                goods.getClickEvent("图片")
            )
            EshopAioManager.recordHomeItemClick(goods.aioInfo, "图片")
            when(type){
                1 -> { // 限免
                    EshopAioManager.recordHomeItemClickFeedback(goods.aioInfo, "限免")
                    SharjahEventManager.get().recordHomeItemClickFeedback(
                        goods.getClickFeedbackAction("限免")
                    )
                    detailController?.openDetail(goods.goodsId, moduleId, lockStatusView)
                }
                5 -> { // 商品版本不匹配
                    EshopAioManager.recordHomeItemClickFeedback(goods.aioInfo, "商品版本不匹配")
                    SharjahEventManager.get().recordHomeItemClickFeedback(
                        goods.getClickFeedbackAction("商品版本不匹配")
                    )
                    ToastUtil.showToastShort(resources.getString(R.string.eshop_version_error))
                }
                else -> { // 进入详情
                    EshopAioManager.recordHomeItemClickFeedback(goods.aioInfo, "进入详情")
                    SharjahEventManager.get().recordHomeItemClickFeedback(
                        goods.getClickFeedbackAction("进入详情")
                    )
                    detailController?.openDetail(goods.goodsId, moduleId, lockStatusView)
                }
            }
        }

        /**
         * Banner taps open a protocol through the ShopManager callback with the top-banner type
         * and the home source, passing the goods' id.
         */
        override fun onBannerClick(goods: GoodsData) {
            if(CommonUtil.isFastDoubleClick()){
                return
            }
            SharjahEventManager.get().recordHomeItemClick(
                goods.getClickEvent("图片")
            )
            EshopAioManager.recordHomeItemClick(goods.aioInfo, "图片")
            ShopSoundPlayer.playClickSound(this@EshopActivity)
            ShopManager.getCallback()?.openProtocol(goods.id, ShopCallback.PROTOCOL_TYPE_TOP_BANNER, ShopCallback.FROM_HOME)
        }
    }
}
