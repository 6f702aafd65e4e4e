/*
 * Connects the in-house interstitial to the IInterstitial plugin interface. init checks the
 * network and the ad format before it hands loading to InterstitialManager. show and isLoaded
 * forward to that same manager, so the manager holds the load state between calls.
 */
package com.jalnoren.plugin.babybusinterstitial

import android.text.TextUtils
import com.jalnoren.base.BasePlugin
import com.jalnoren.interfaces.IInterstitial
import com.jalnoren.interfaces.IInterstitialCallback
import com.jalnoren.plugin.babybusinterstitial.core.InterstitialManager
import com.ralbetec.jalnoren.utils.NetUtil

/**
 * 自有插屏广告插件
 */
class PluginJalnorenInterstitial : BasePlugin(), IInterstitial {

    override fun init(callback: IInterstitialCallback?, adFormat: String?, appId: String?, adUnitId: String?) {
        // 检查网络
        val isNet = NetUtil.isNetActive()
        // With no active network, both callbacks get the same reason and nothing is loaded. A null
        // callback makes the failure silent.
        if (!isNet) {
            if (callback != null) {
                callback.sendUmAdKey("JalnorenInterstitial", "无网络")
                callback.loadFailure("JalnorenInterstitial", "无网络")
            }
            return
        }
        // 只处理广告类型 2
        if (TextUtils.equals("2", adFormat)) {
            InterstitialManager.load(callback)
        } else {
            if (callback != null) {
                callback.sendUmAdKey("JalnorenInterstitial", "无对应广告类型:$adFormat")
                callback.loadFailure("JalnorenInterstitial", "无对应广告类型:$adFormat")
            }
        }
    }

    /**
     * adUnitId is ignored here; the manager decides what to show.
     */
    override fun show(adUnitId: String?) {
        InterstitialManager.show()
    }

    override fun isLoaded(): Boolean {
        return InterstitialManager.isLoaded
    }

    override fun check(): Boolean {
        return true
    }

}
