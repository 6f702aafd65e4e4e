/*
 * Holds one in-house ad's server fields, read from snake_case JSON keys through Gson, plus the
 * local paths of its cached image and icon. It counts showings per appKey in PrefsCache as
 * strings. showOnce adds one and tells InterstitialManager once the limit is reached, isUpperLimit
 * compares the count with the limit, and reset clears the count.
 */
package com.jalnoren.plugin.babybusinterstitial.bean

import com.jalnoren.plugin.babybusinterstitial.core.InterstitialManager
import com.jalnoren.plugin.babybusinterstitial.core.PrefsCache
import com.google.gson.annotations.SerializedName

/**
 * Desc: 自有插屏实体类
 */
class InterstitialDetailBean {

    // 游戏key
    @SerializedName("app_key")
    var appKey = ""
        get() = field
        set(value) {
            field = value
        }

    // 游戏名字  
    @SerializedName("app_name")
    var appName = ""
        get() = field
        set(value) {
            field = value
        }

    // 广告背景图  
    @SerializedName("app_image")
    var imageUrl = ""
        get() = field
        set(value) {
            field = value
        }

    // icon的图片
    @SerializedName("image")
    var iconUrl = ""
        get() = field
        set(value) {
            field = value
        }

    // 总的显示次数
    @SerializedName("show_num")
    private  var showNum: Int = 0

    var updatetime: String = ""

    // 是否已读  
    var isRead = false

    // 广告背景图  
    var localImagePath = ""
        get() = field
        set(value) {
            field = value
        }

    // icon的图片  
    var localIconPath = ""
        get() = field
        set(value) {
            field = value
        }

    // 插屏显示一次
    fun showOnce() {
        // The stored count is a string, and toInt throws if it is not numeric.
        var num = PrefsCache.getShowCount(appKey).toInt()
        num++
        PrefsCache.setShowCount(appKey, num.toString())
        // 加一次以后，如果到达了上限，通知管理类
        if (num >= showNum) {
            InterstitialManager.markShown()
        }
    }

    fun isUpperLimit(): Boolean {
        // This changes the field itself, so later showOnce calls also use 1 as the limit.
        if (showNum == 0) {
            showNum = 1
        }
        val num = PrefsCache.getShowCount(appKey).toInt()
        return num >= showNum
    }


    // 重置显示次数
    fun reset() {
        PrefsCache.resetShowCount(appKey)
    }

    // 克隆本地数据
    fun cloneSaveData(data: InterstitialDetailBean) {
        // Copies only the local state (read flag and cached paths), so this object keeps its own
        // server fields.
        isRead = data.isRead
        localImagePath = data.localImagePath
        localIconPath = data.localIconPath
    }
}
