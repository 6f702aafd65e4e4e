package com.jalnoren.plugin.videool.manager

import com.google.gson.reflect.TypeToken
import com.jalnoren.plugin.videool.LogHelper
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.utils.CacheStore
import com.ralbetec.jalnoren.base.BaseHelper
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import java.io.File

/**
 * What the online videos keep: the last list and the last played video of each list, and the
 * downloaded files of the videos.
 */
class VideoCacheManager private constructor() {
    companion object {
        private val instance = VideoCacheManager()

        @JvmStatic
        fun getInstance() = instance
    }

    fun saveVideoList(key: String, list: List<VideoOlItemBean>) {
        CacheStore.putString("videool_list_$key", JsonUtil.toJson(list))
    }

    fun getVideoList(key: String): List<VideoOlItemBean>? {
        val json = CacheStore.getString("videool_list_$key", null) ?: return null
        return JsonUtil.fromJson(json, object : TypeToken<List<VideoOlItemBean>>() {}.type)
    }

    /**
     * The video of the list played last, and the position it was played from.
     */
    fun recordPlay(key: String, id: String?, position: Int) {
        CacheStore.putString("videool_play_$key", id ?: "")
        CacheStore.put("videool_position_$key", position.toLong())
    }

    fun getLastPlayed(key: String): String? = CacheStore.getString("videool_play_$key", null)

    fun getLastPosition(key: String): Int = CacheStore.getLong("videool_position_$key", 0).toInt()

    /**
     * The downloaded file of the video, kept when its download completed.
     */
    fun getCachePath(item: VideoOlItemBean): String? = CacheStore.getString("videool_cache_${item.id}", null)

    fun setCachePath(item: VideoOlItemBean, path: String) {
        CacheStore.putString("videool_cache_${item.id}", path)
    }

    fun onPlayFromCache(item: VideoOlItemBean) {
        LogHelper.debug { "play from cache: ${item.id}" }
    }

    /**
     * Where the video is downloaded to.
     */
    fun getDownloadPath(item: VideoOlItemBean): String =
        File(BaseHelper.getContext().cacheDir, "videool/${item.id}.mp4").absolutePath
}
