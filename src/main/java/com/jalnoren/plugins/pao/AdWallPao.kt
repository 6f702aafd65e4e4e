package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.WeMediaRecommend
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.baseservice.bean.WeMediaData
import com.ralbetec.jalnoren.baseservice.plugins.wemedia.IWeMediaGetDataCallback

/**
 * The logo wall's access to the self-promotion module ("GoogleAd"): its logos, their exposure and
 * clicks. Without the module nothing loads and nothing is sent.
 */
object AdWallPao {

    private fun recommend(): WeMediaRecommend? =
        AppModuleManager.get().getModule("GoogleAd", WeMediaRecommend::class.java)

    fun loadData(callback: IWeMediaGetDataCallback) {
        recommend()?.loadNineLogoRecommend(callback)
    }

    fun explore(list: List<WeMediaData>) {
        recommend()?.showNineLogoRecommend(list)
    }

    fun onAppClick(appKey: String) {
        recommend()?.clickNineLogoRecommend(appKey)
    }
}
