package com.jalnoren.plugin.videool.api

import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.network.NetworkManager
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The online video server: video lists (of an album, or of an app's category) and play urls.
 */
interface VideoOlApi {
    @GET("VideoOl/GetVideoList")
    suspend fun getVideoList(
        @Query("AlbumID") albumId: String?,
        @Query("AppKey") appKey: String?,
        @Query("Category") category: String?
    ): BBResponse<List<VideoOlItemBean>>

    @GET("VideoOl/GetVideoInfo")
    suspend fun getVideoInfo(@Query("VideoID") videoId: String?): BBResponse<VideoOlInfoBean>

    companion object {
        private val api: VideoOlApi by lazy { NetworkManager.create(VideoOlApi::class.java) }

        /** The list; null when the request fails or the server refuses it. */
        suspend fun list(albumId: String? = null, appKey: String? = null, category: String? = null) =
            runCatching { api.getVideoList(albumId, appKey, category) }.getOrNull()?.takeIf { it.isSuccess }?.data

        suspend fun info(videoId: String?) =
            runCatching { api.getVideoInfo(videoId) }.getOrNull()?.takeIf { it.isSuccess }?.data
    }
}
