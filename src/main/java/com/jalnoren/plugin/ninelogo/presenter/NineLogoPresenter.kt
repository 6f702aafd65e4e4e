/*
 * Presenter for the nine-logo wall: initData reads NineLogoDataManager's wall data and hands it
 * synchronously to the WallDataCallback, and an item click reports that item's appKey to
 * AdWallPao.
 */
package com.jalnoren.plugin.ninelogo.presenter

import android.content.Context
import com.jalnoren.plugin.ninelogo.NineLogoDataManager
import com.jalnoren.plugin.ninelogo.view.WallDataCallback
import com.jalnoren.plugins.pao.AdWallPao
import com.jalnoren.utils.DebugLog
import com.ralbetec.jalnoren.baseservice.bean.WeMediaData

class NineLogoPresenter(private val iNineLogoView: WallDataCallback) : AdWallPresenter {

    override fun onItemClicked(context: Context, bean: WeMediaData, index: Int) {
        AdWallPao.onAppClick(bean.appKey)
    }

    override fun initData() {
        var dataList = NineLogoDataManager.getWallData()
        // A null result becomes an empty list, so the callback never receives null.
        if (dataList.isNullOrEmpty()) {
            dataList = emptyList()
        }

        DebugLog.log("Nemo", "一共有${dataList.size}个数据")

        this.iNineLogoView.onDataLoaded(dataList)
    }
}
