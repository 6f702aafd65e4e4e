/*
 * Gives the host app a singleton entry point to the parent center SDK. init registers one module
 * under a fixed name with ModuleManager and the home page lifecycle manager, and does nothing if
 * that name is already registered. The module answers IParentCenter queries from ViewHelper and
 * ParentCenterActivity state, and passes each home page lifecycle event on to the items ViewHelper
 * iterates. Showing the center hands custom menu units to ViewHelper before the activity launch is
 * posted. The exit dialog goes through an ad callback that the host may supply.
 */
package com.ralbetec.jalnoren.pc.main

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.ralbetec.android.base.ModuleException
import com.ralbetec.android.base.ModuleManager
import com.ralbetec.jalnoren.base.BaseHelper
import com.ralbetec.jalnoren.baseservice.BBHomePageLifecycleManager
import com.jalnoren.base.AppModule as BaseAppModule
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.BaseViewCreator
import com.ralbetec.jalnoren.pc.core.helper.LogHelper
import com.ralbetec.jalnoren.pc.core.helper.ViewHelper
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenter
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity
import com.ralbetec.jalnoren.pc.main.callback.IParentCenterEventListener
import com.ralbetec.jalnoren.pc.main.callback.MainAdCallback
import com.ralbetec.jalnoren.utils.HandlerUtil

/**
 * 对外接口实现类
 */
object ParentCenterImpl {

    // APP注册的事件监听
    private var listener: IParentCenterEventListener? = null

    fun getEventListener(): IParentCenterEventListener? {
        return listener
    }

    fun setEventListener(eventListener: IParentCenterEventListener) {
        listener = eventListener
    }

    /**
     * 初始化家长中心模块
     */
    @Throws(ModuleException::class)
    fun init() {

        // 获取全局ApplicationContext
        val appContext = BaseHelper.getContext()

        // 家长中心模块
        val module = ParentCenterModules(appContext)
        // A second init call still builds a module instance, but this check keeps it from being
        // added or subscribed to home page lifecycle events again.
        if (ModuleManager.getModule(module.moduleName) == null) {
            // 未注册则注册模块
            ModuleManager.addModule(module.moduleName, module)
            BBHomePageLifecycleManager.getInstance().addListener(module)
        }

    }

    /**
     * 同步主程和SDK的广告调用实现
     */
    private var adCallback: MainAdCallback? = null
    fun initAdCallBack(adCallback: MainAdCallback) {
        this.adCallback = adCallback
    }
    /**
     * 展示带广告的，退出保护弹窗（在主程中实现广告展示的回调逻辑）
     */
    fun showExitInsert(onExit: () -> Unit) {
        // With no ad callback registered, onExit is invoked directly; otherwise the callback
        // receives onExit and decides when to call it.
        adCallback?.showExitInsert(onExit) ?: onExit()
    }

    /**
     * 显示家长中心
     * @param customMenulist 展示页面传进来的自定义的自助按钮
     */
    fun showParentCenter(activity: Activity, info: EnterInfo, customMenulist: List<BaseMenuUnit>?) {

        LogHelper.i { "showParentCenter info:$info" }

        // The list is stored in ViewHelper before the launch is posted, so it is already in place
        // when the delayed task runs; a null list is passed on as null.
        ViewHelper.setCustomMenuFragmentList(customMenulist?.toTypedArray())

        // The activity start is deferred through HandlerUtil, so it happens after this method has
        // returned rather than inside it.
        HandlerUtil.postTaskDelay({
            ParentCenterActivity.toActivity(activity, info)
        }, 40)

    }

    /**
     * 动态设置自助按钮位置
     */
    fun resetOrder(fromOrder: Int, targetOrder: Int) {
        ViewHelper.setOrder(fromOrder, targetOrder)
    }

    /**
     * 家长中心SDK模块
     */
    private class ParentCenterModules internal constructor(context: Context) : BaseAppModule<IParentCenter?>(context), IParentCenter {
        /**
         * Returning this makes the module object itself the IParentCenter implementation.
         */
        override fun getModuleImpl(): IParentCenter {
            return this
        }

        /**
         * init uses this name both to check for an existing registration and as the key to
         * register under, so changing it changes duplicate detection.
         */
        override fun getModuleName(): String {
            return "SDK_PARENT_CENTER_BASE"
        }

        override fun desc(): String {
            return "家长中心基础SDK"
        }

        /**
         * 是否支持家长中心
         */
        override fun isSupport(): Boolean {
            return ViewHelper.isSupport
        }

        /**
         * 是否在家长中心
         */
        override fun isInParentCenter(): Boolean {
            return ParentCenterActivity.isInParentCenter
        }

        /**
         * 显示家长中心
         */
        override fun showParentCenter(activity: Activity, info: EnterInfo) {
            // Entry through the module interface always supplies no custom menu list.
            ParentCenterImpl.showParentCenter(activity, info, null)
        }

        /**
         * 动态添加自助按钮
         */
        override fun addFragment(info: BaseMenuUnit) {

            ViewHelper.addFragment(info)

        }

        /**
         * 动态添加自助按钮
         */
        override fun addView(iViewCreator: BaseViewCreator) {

            ViewHelper.addViewCreator(iViewCreator)

        }


        /**
         * Each lifecycle hook runs the base class behaviour first, then forwards the event to
         * every item ViewHelper.forEach visits; activity is nullable in every hook except resume.
         */
        override fun onHomePageCreate(activity: Activity?, savedInstanceState: Bundle?) {
            super.onHomePageCreate(activity, savedInstanceState)
            ViewHelper.forEach { it.onHomePageCreate(activity) }
        }

        override fun onHomePageResume(activity: Activity) {
            super.onHomePageResume(activity)
            ViewHelper.forEach { it.onHomePageResume(activity) }
        }

        override fun onHomePagePause(activity: Activity?) {
            super.onHomePagePause(activity)
            ViewHelper.forEach { it.onHomePagePause(activity) }
        }

        override fun onHomePageDestroy(activity: Activity?) {
            super.onHomePageDestroy(activity)
            ViewHelper.forEach { it.onHomePageDestroy(activity) }
        }

    }
}
