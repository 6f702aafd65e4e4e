package com.jalnoren.plugin.videool.repository

import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.manager.VideoCacheManager
import com.ralbetec.jalnoren.utils.NetUtil

/**
 * A source of videos: its list, kept under cacheKey, and the play details of each video.
 */
abstract class VideoRepository {
    abstract suspend fun fetchVideoList(): List<VideoOlItemBean>?

    abstract fun cacheKey(): String

    protected abstract suspend fun loadVideoInfo(item: VideoOlItemBean): VideoOlInfoBean?

    /**
     * The details given when they are the item's (a replay), else loaded.
     */
    suspend fun fetchVideoInfo(item: VideoOlItemBean, info: VideoOlInfoBean?): VideoOlInfoBean? =
        if (info != null && info.id == item.id) info else loadVideoInfo(item)

    /**
     * The list to play (offline without a fetched list: the one kept from the last load) with the
     * index and position of the video played last (0 when it isn't in the list).
     */
    fun resolvePlayList(list: List<VideoOlItemBean>?, callback: (List<VideoOlItemBean>?, Int, Int) -> Unit) {
        val cache = VideoCacheManager.getInstance()
        val playList = if (list.isNullOrEmpty() && !NetUtil.isNetActive()) cache.getVideoList(cacheKey()) else list
        val index = playList?.indexOfFirst { it.id == cache.getLastPlayed(cacheKey()) } ?: -1
        callback(playList, maxOf(index, 0), if (index < 0) 0 else cache.getLastPosition(cacheKey()))
    }
}
