/*
 * Base class for app modules typed by T. It fills in defaults for the BBModule contract and gives
 * empty lifecycle hooks that subclasses override only where they need them. Version code and name,
 * callback threading and the auto-register choice all defer to BBAppHelper or BaseHelper, so a
 * module acts like the rest of the app unless it overrides them. Dependencies default to none,
 * priority to 200 and type to Normal.
 */
package com.ralbetec.jalnoren.baseservice.module;

import android.content.Context;

import androidx.annotation.IntDef;
import androidx.annotation.IntRange;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * BBModule基础封装。
 */
public abstract class BBAppModule<T> extends BBModule<T> {

    private boolean hasInit = false;

    /**
     * getModuleName and autoRegister are called here, during construction, so subclass overrides
     * run before the subclass's own fields are initialized and must not rely on them.
     */
    public BBAppModule(Context context) {
        LogUtil.e("AppHelper","createModule:"+getModuleName()+" AutoRegister = " + autoRegister());
    }

    /**
     * 获取本模块的版本号，默认是应用的版本号，可以单独重写实现
     */
    @Override
    public int getVersionCode() {
        return BBAppHelper.getVersionCode();
    }

    /**
     * 获取本模块的版本名称，默认是应用的版本名称，可以单独重写实现
     */
    @Override
    public String getVersionName() {
        return BBAppHelper.getVersionName();
    }

    /**
     * 判断是否支持自动注册本模块，用于动态控制是否注册本模块，默认true
     */
    @Deprecated
    public boolean autoRegisterEnable() {
        return true;
    }

    /**
     * 判断是否支持自动注册本模块，用于动态控制是否注册本模块，默认只在主进程及绘本插件注册
     */
    public boolean autoRegister() {
        // Evaluated in the calling process, so by default this is true only where
        // BaseHelper.isMainOrGraftProcess() holds and false in any other process.
        return BaseHelper.isMainOrGraftProcess();
    }


    @Override
    public String[] listDependencies() {
        // Returns a fresh empty array on each call, meaning no other module is listed as needed
        // first.
        return new String[0];
    }


    /**
     * 模块获得的回调的线程：true是回调在UI线程，false是非UI线程。
     * 即当前线程非主线程时，是否切换到主线程去
     *
     * @return 本模块内部是否需要将当前线程切换到主线程。
     */
    public boolean callbackOnUIThread() {
        return BBAppHelper.callbackOnUIThread();
    }

    /**
     * 是否强制SDK初始化在UI线程，默认是false
     *
     * @return 是否强制SDK初始化在UI线程，默认是false
     */
    public boolean forceInitSDKOnUIThread() {
        return false;
    }

    @Override
    public void release() {

    }

    public void initSDK() {

    }
    /**
     * Application#onCreate()
     */
    public void onApplicationCreate() {

    }

    public void afterSDKInit() {

    }

    public void afterInitModule() {

    }

    /**
     * 当前App第一个Activity创建完成
     */
    public void onFirstActivityCreate() {

    }

    /**
     * 当前App第一个Activity创建完成，且SDK初始化完成(如果初始化的话)
     */
    public void onFirstActivityCreateAfterSDKInit() {

    }

    public void onPrivacyDataCollect() {

    }

    public void onExit() {

    }

    public void onModuleRegistered() {

    }

    public void onProcessForeground() {

    }

    public void onProcessBackground() {

    }

    public void onAppForeground() {

    }

    public void onAppBackground() {

    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ModuleType.Normal, ModuleType.Analysis, ModuleType.Bug})
    public @interface ModuleType {
        int Normal = 0; // 普通模块
        int Analysis = 1; // 分析类模块
        int Bug = 2; // Bug类模块
    }

    @Deprecated
    public int getModuleType() {
        return ModuleType.Normal;
    }

    @IntRange(from = 0, to = 1000)
    public int getPriority() {
        // The default of 200 lies inside the 0 to 1000 range the annotation allows, and overrides
        // must stay in that range.
        return 200;
    }
}
