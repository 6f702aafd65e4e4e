package com.jalnoren.plugin.videool.repository

import com.jalnoren.plugin.videool.api.VideoOlApi
import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.manager.VideoCacheManager
import java.io.File

/**
 * The videos of an app's category from the server, played from their download when there is one.
 */
class DownloadedVideoRepository(private val appKey: String?, private val category: String?) : VideoRepository() {
    override suspend fun fetchVideoList() = VideoOlApi.list(appKey = appKey, category = category)

    override fun cacheKey() = "app_${appKey}_$category"

    override suspend fun loadVideoInfo(item: VideoOlItemBean): VideoOlInfoBean? {
        val path = VideoCacheManager.getInstance().getDownloadPath(item)
        return if (File(path).isFile) VideoOlInfoBean(item.id, path) else VideoOlApi.info(item.id)
    }
}
