package com.jalnoren.plugin.ninelogo

import android.content.Context
import com.jalnoren.base.AppModule
import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * The logo wall module "NineLogo": fetches the wall's logos once the SDKs have started;
 * NineLogoActivity.openNineLogo shows them.
 */
class PluginNineLogo(context: Context) : AppModule<PluginNineLogo>(context) {

    override fun afterSDKInit() {
        super.afterSDKInit()
        NineLogoDataManager.load()
    }

    override fun getModuleImpl(): PluginNineLogo = this

    override fun getModuleName(): String = "NineLogo"

    override fun desc(): String = "九宫格组件"

    companion object {
        fun log(msg: String) {
            LogUtil.i("NineLogo", msg)
        }
    }
}
