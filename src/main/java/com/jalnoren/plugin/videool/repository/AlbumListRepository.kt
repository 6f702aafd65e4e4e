package com.jalnoren.plugin.videool.repository

import com.jalnoren.plugin.videool.api.VideoOlApi
import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean

/**
 * The videos of an album from the server; each video's play url is asked when it plays.
 */
open class AlbumListRepository(protected val albumId: String?) : VideoRepository() {
    override suspend fun fetchVideoList() = VideoOlApi.list(albumId = albumId)

    override fun cacheKey() = "album_list_$albumId"

    override suspend fun loadVideoInfo(item: VideoOlItemBean): VideoOlInfoBean? = VideoOlApi.info(item.id)
}
