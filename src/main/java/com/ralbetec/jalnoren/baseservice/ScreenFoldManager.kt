/*
 * Tracks whether the device is in its expanded (pad) state and tells registered listeners when
 * that state flips. init loads the starting state from the device_is_pad resource and a persisted
 * fold-device flag. Later changes come either through handleFoldChange or, while
 * mFoldingFeatureDetected is false, through onConfigurationChanged re-reading the resource. The
 * first real change marks the device as foldable and persists that flag, so isFoldDevice stays
 * true in later runs.
 */
package com.ralbetec.jalnoren.baseservice

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ralbetec.jalnoren.base.BaseHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.base.sp.DefaultSpUtil
import kotlinx.coroutines.launch

object ScreenFoldManager {
    /**
     * 当前是否为展开态（device_is_pad）
     */
    private var mDeviceIsPad = false

    private var mIsFoldDevice = false

    internal var mFoldingFeatureDetected =false

    val list: MutableList<OnScreenFoldListen> by lazy { mutableListOf() }

    private fun forEachFoldChange(){
        // Walks from the last index down, so a listener that removes itself inside onFoldChange
        // does not shift entries still waiting to be called.
        for (i in list.size - 1 downTo 0) {
            list[i].onFoldChange(mDeviceIsPad)
        }
    }

    /**
     * Only a real change updates mDeviceIsPad and notifies listeners; passing the current value
     * again does nothing. The persisted fold flag is written at most once per run.
     */
    internal fun handleFoldChange(isPad : Boolean){
        if (mDeviceIsPad != isPad){
            mDeviceIsPad = isPad
            if (!mIsFoldDevice){
                mIsFoldDevice = true
                DefaultSpUtil.getInstance().putBoolean(SP_KEY, true)
            }
            forEachFoldChange()
        }
    }

    /**
     * Call this before reading isFoldDevice, otherwise the flag reads false even when an earlier
     * run persisted true.
     */
    fun init(){
        mDeviceIsPad = BaseHelper.getContext().resources.getBoolean(R.bool.device_is_pad)
        mIsFoldDevice = DefaultSpUtil.getInstance().getBoolean(SP_KEY, false)

    }

    val isFoldDevice: Boolean
        get() = mIsFoldDevice

    interface OnScreenFoldListen{
        fun onFoldChange(isPad : Boolean)
    }

    fun addOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListen){
        list.add(onScreenFoldListen)
    }


    fun removeOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListen){
        list.remove(onScreenFoldListen)
    }

    fun bindActivity(activity: AppCompatActivity){
        if (BaseHelper.isMainOrGraftProcess()){
            activity.lifecycleScope.launch {
                activity.observeFoldState()
            }
        }
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        // This resource-based fallback runs only while mFoldingFeatureDetected is false.
        if (BaseHelper.isMainOrGraftProcess() && !mFoldingFeatureDetected){
            val isPad = BaseHelper.getContext().resources.getBoolean(R.bool.device_is_pad)
            LogUtil.d("FOLD_TAG", "展开态(fallback)：$isPad")
            if (mDeviceIsPad != isPad){
                handleFoldChange(isPad)
            }
            if (mDeviceIsPad){
                LogUtil.d("AppHelper", "折叠屏设备展开态：$isPad")
            }
        }
    }

    private const val SP_KEY = "ScreenFoldManager.IsFoldDevice"
}
