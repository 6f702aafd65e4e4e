/*
 * Holds one volatile list that load fills from the AdWallPao success callback, and the getters
 * read it from any thread; each success replaces the whole list.
 */
package com.jalnoren.plugin.ninelogo

import com.jalnoren.plugins.pao.AdWallPao
import com.ralbetec.jalnoren.baseservice.bean.WeMediaData
import com.ralbetec.jalnoren.baseservice.plugins.wemedia.IWeMediaGetDataCallback

/**
 * The logo wall's logos, from the self-promotion module; empty until they have come.
 */
object NineLogoDataManager {
    @Volatile
    private var wallData: List<WeMediaData>? = null

    fun load() {
        AdWallPao.loadData(object : IWeMediaGetDataCallback {
            override fun success(list: List<WeMediaData>) {
                PluginNineLogo.log("NineLogoDataManager 数据 ${list.size}")
                wallData = list
            }
        })
    }

    /**
     * True both before the first success arrives and when the server sent an empty list.
     */
    fun isDataEmpty(): Boolean = wallData.isNullOrEmpty()

    fun getWallData(): List<WeMediaData>? = wallData
}
