package com.jalnoren.plugin.videool.repository

import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean

/**
 * An OTT album: its list carries the play urls, which expire some time after the list request.
 */
class AlbumRepository(albumId: String?) : AlbumListRepository(albumId) {
    companion object {
        private var requestTime = 0L

        /** When an album list came last (0: never). */
        fun lastRequestTime() = requestTime
    }

    override suspend fun fetchVideoList() = super.fetchVideoList()?.also { requestTime = System.currentTimeMillis() }

    override fun cacheKey() = "album_$albumId"

    override suspend fun loadVideoInfo(item: VideoOlItemBean): VideoOlInfoBean? =
        if (item.url.isNullOrEmpty()) super.loadVideoInfo(item) else VideoOlInfoBean(item.id, item.url)
}
