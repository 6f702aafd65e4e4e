/*
 * Holds the state for an online video player screen and decides where each video's play address
 * comes from. switchSource picks a repository, loadVideoList fetches and resolves the list, and
 * playFromCache or playAt picks an item. playAt then serves a cached file, asks for traffic
 * verification, or fetches the video details. Results reach the UI only through the LiveData
 * fields. Download state is a flag that a successful detail fetch turns back on and a started
 * download turns off.
 */
package com.jalnoren.plugin.videool.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnoren.app.App
import com.jalnoren.listeners.PlayCallback
import com.jalnoren.plugin.videool.CacheConfig
import com.jalnoren.plugin.videool.LogHelper
import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.manager.PlayerState
import com.jalnoren.plugin.videool.manager.TrafficChecker
import com.jalnoren.plugin.videool.manager.VideoCacheManager
import com.jalnoren.plugin.videool.repository.AlbumListRepository
import com.jalnoren.plugin.videool.repository.AlbumRepository
import com.jalnoren.plugin.videool.repository.DownloadedVideoRepository
import com.jalnoren.plugin.videool.repository.LocalRepository
import com.jalnoren.plugin.videool.repository.VideoRepository
import com.jalnoren.plugin.videool.util.VideoLogger
import com.jalnoren.utils.DebugLog
import com.ralbetec.jalnoren.base.BaseHelper
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.baseservice.module.download.helper.VideoDownloadHelper
import com.ralbetec.jalnoren.download.DownloadManager
import com.ralbetec.jalnoren.utils.NetUtil
import java.io.File
import kotlinx.coroutines.launch

/**
 * 功能描述：在线视频播放 ViewModel
 */
class VideoOlViewModel : ViewModel(){
    /**
     * 状态常量
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class StateConstants {
        /**
         * The loading states are plain Int constants stored in loadState, whose value stays null
         * until startLoading or setIdle posts one.
         */
        companion object {
            /** 闲置状态 */
            const val STATE_IDLE = 0
            /** 加载中 */
            const val STATE_LOADING = 1
        }
    }

    /**
     * 视频源类型常量
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class SourceConstants {
        companion object {
            /**
             * These values match the branches of switchSource, so 0 builds a
             * DownloadedVideoRepository, 1 and any unknown value build a LocalRepository, 2 builds
             * an AlbumRepository and 3 builds an AlbumListRepository.
             */
            const val DOWNLOADED_KIND = 0
            const val LOCAL_KIND = 1
            /** ott 专辑 */
            const val OTT_KIND = 2
            const val ALBUM_LIST_KIND = 3
        }
    }

    /** 是否完成加载 */
    var loaded = false

    /** 视频源 */
    var sourceType: Int = SourceConstants.LOCAL_KIND
    /**
     * switchSource must run first, because playAt, loadVideoList and replayCurrent read this
     * lateinit property and would throw UninitializedPropertyAccessException otherwise.
     */
    lateinit var repository: VideoRepository

    /** 为 true 时允许下载当前视频 */
    var canDownload: Boolean = true

    /** 视频列表数据 */
    val videoList = MutableLiveData<List<VideoOlItemBean>>()
    /** 播放地址数据 */
    val playUrl = MutableLiveData<String?>()
    /** 播放状态数据 */
    val playState = MutableLiveData<PlayerState?>()

    /** 当前播放索引 */
    var currentIndex = MutableLiveData<Int?>()
    /** 当前播放项 */
    var currentItem = MutableLiveData<VideoOlItemBean?>()
    /** 当前视频详情 */
    var videoInfo = MutableLiveData<VideoOlInfoBean?>()

    /** 加载状态数据 */
    var loadState = MutableLiveData<Int?>()

    /** 地址 */
    var videoUrl: String? = null
    /**
     * albumId is read only when switchSource builds an album repository, so it must be set before
     * that call.
     */
    var albumId: String? = null
    var sourceId: String? = null

    /**
     * 指定播放项
     */
    fun playAt(index: Int, isCache: Boolean) {
        DebugLog.log("playByIndex index:${index} useCache:${isCache}")
        val list = videoList.value
        // A null or empty list makes playAt do nothing, so no Prepare state is emitted.
        if (list == null || list.isEmpty()) return

        (if ((index < 0 || index >= list.size)) 0 else index).run {
            // An out-of-range index falls back to 0, so with three items index 5 or -1 plays item
            // 0, and the retries below reuse this clamped index.
            playState.setValue(PlayerState.Prepare())
            val item = list[this]
            currentIndex.setValue(this)
            currentItem.setValue(item)
            // The play record is written with position 0 before any source is chosen, so even a
            // failed attempt is recorded.
            VideoCacheManager.getInstance().recordPlay(repository.cacheKey(), item.id, 0)
            if (isCache) {
                val cachePath = VideoCacheManager.getInstance().getCachePath(item)
                if (!TextUtils.isEmpty(cachePath)) {
                    // A cached file counts only if its path is non-empty and the file exists on
                    // disk, and in that case the network is never checked.
                    if (File(cachePath).exists()) {
                        LogHelper.debug { "cache filePath:" + cachePath }
                        playUrl.setValue(cachePath)
                        VideoCacheManager.getInstance().onPlayFromCache(item)
                        return
                    }
                }
            }

            // With no network the item stays selected but only an Error state is emitted.
            if (!NetUtil.isNetActive()) {
                playState.setValue(PlayerState.Error("playByIndex noNet"))
            } else if (NetUtil.isUseTraffic() && !TrafficChecker.isVerified()) {
                playState.setValue(PlayerState.Error("playByIndex Traffic verifyFailure"))
                // The Error is set first, and only onVerifySuccess retries playAt with the same
                // index and cache flag, while onVerifyResult ignores the outcome.
                TrafficChecker.verify(9003, object : PlayCallback {
                    override fun onVerifyResult(passed: Boolean) {}

                    override fun onVerifySuccess() {
                        playAt(this@run, isCache)
                    }
                })
            } else {
                viewModelScope.launch {
                    // Each path ends in break, so the loop body runs at most once and works like a
                    // block that can exit early.
                    while (true) {
                        //为2表示是ott，如果ott缓存的地址没有过期就直接播放
                        if (this@VideoOlViewModel.sourceType == SourceConstants.OTT_KIND) {
                            // The limit is 1800000 ms, which is 30 minutes, or 5000 ms in debug,
                            // measured from AlbumRepository.lastRequestTime().
                            var time =
                                if ((CacheConfig.isDebug())) 5000 else 1800000//设置过期时间
                            //在线地址过期，重新请求，走一遍流程
                            if ((System.currentTimeMillis() - AlbumRepository.lastRequestTime()) > time) {
                                LogHelper.debug { "ott专辑列表播放地址过期重新请求" }
                                // An expired OTT address reloads the whole list, and loadVideoList
                                // then calls playFromCache, which runs playAt again instead of
                                // fetching details here.
                                loadVideoList()
                                break
                            }
                        }

                        // The previous videoInfo is passed in, and playFromCache clears it to null
                        // first.
                        val info = repository.fetchVideoInfo(item, videoInfo.getValue())
                        if (info != null) {
                            // A successful fetch re-enables downloading, which
                            // startDownloadIfReady turned off after its last download.
                            this@VideoOlViewModel.canDownload = true
                            videoInfo.setValue(info)
                            playUrl.setValue(info.getUrl())
                            LogHelper.debug {
                                "getVideoInfo " + JsonUtil.toJson(info)
                            }
                        } else {
                            LogHelper.debug { "getVideoInfo error" }
                            playState.setValue(PlayerState.Error("playByIndex getVideoInfo error"))
                        }
                        break
                    }
                }
            }
        }
    }

    /**
     * 当前播放
     */
    fun replayCurrent() {
        // Replaying skips the cache and reuses the current index, or 0 if none has been set.
        playAt(if (currentIndex.getValue() != null) currentIndex.getValue()!! else 0, false)
    }

    fun switchSource(sourceId: Int) {
        sourceType = sourceId
        // The sourceId parameter hides the field of the same name, so the downloaded-video branch
        // reads the field through this.sourceId.
        when (sourceId) {
            1 -> //本地视频
                repository = LocalRepository(BaseHelper.getPackageName())
            2 -> //精品专辑列表
                repository = AlbumRepository(albumId)
            3 -> //普通专辑列表
                repository = AlbumListRepository(albumId)
            0 -> //应用内下载的视频
                repository = DownloadedVideoRepository(videoUrl, this.sourceId)
            else -> repository = LocalRepository(videoUrl)
        }
    }

    /**
     * 加载视频列表
     */
    fun loadVideoList() {
        // postValue is used here because this may run off the main thread, while the coroutine
        // below uses setValue.
        this@VideoOlViewModel.playState.postValue(PlayerState.Loading())
        viewModelScope.launch {
            val videoList = repository.fetchVideoList()
            // The callback gives a resolved list and a start index, and the position argument is
            // not used here.
            repository.resolvePlayList(videoList) { list, index, position ->
                if (list != null && list.isNotEmpty()) {
                    this@VideoOlViewModel.videoList.setValue(list)
                    // Starting through playFromCache clears the old details and lets playAt clamp
                    // an out-of-range index.
                    playFromCache(index)
                } else {
                    if (!NetUtil.isNetActive()) {
                        VideoLogger.getInstance().onNoNetwork(App.get())
                    } else {
                        VideoLogger.getInstance().onLoadFailed(App.get())
                    }
                    this@VideoOlViewModel.playState.setValue(
                        PlayerState.Error("loadVideoList list is empty")
                    )
                }
            }

            // Only the raw fetched list is saved, and only when it is non-empty, whatever the
            // resolve callback received.
            if (videoList != null && videoList.isNotEmpty()) {
                VideoCacheManager.getInstance().saveVideoList(repository.cacheKey(), videoList)
            }
        }
    }

    /**
     * 从缓存获取指定视频播放
     */
    fun playFromCache(index: Int) {
        // Clearing the details first means fetchVideoInfo gets null as the previous info for the
        // new item.
        videoInfo.setValue(null)
        playAt(index, true)
    }

    /** 开始加载 */
    fun startLoading() {
        if (!isLoading()) {
            loadState.postValue(VideoOlViewModel.StateConstants.STATE_LOADING)
        }
    }

    /** 是否正在加载 */
    fun isLoading(): Boolean {
        // loadState is null until one of the state setters runs, so that state counts as neither
        // loading nor idle.
        return loadState.getValue() != null && loadState.getValue() == VideoOlViewModel.StateConstants.STATE_LOADING
    }

    /**
     * 播放或加载
     */
    fun playOrLoad() {
        val currentIndexValue = currentIndex.getValue()
        // The index is read before the checks, so a later verification retry plays the index
        // current at the time of the call.
        val index = if (currentIndexValue != null) currentIndexValue!! else 0
        // Without a network this only logs and returns, without changing playState.
        if (!NetUtil.isNetActive()) {
            VideoLogger.getInstance().onNoNetwork(App.get())
            return
        }
        
        if (NetUtil.isUseTraffic() && !TrafficChecker.isVerified()) {
            TrafficChecker.verify(9004, object : PlayCallback {
                override fun onVerifyResult(passed: Boolean) {}

                override fun onVerifySuccess() {
                    if (videoList.getValue() != null && !videoList.getValue()!!
                            .isEmpty()
                    ) {
                        playAt(index, false)
                    } else {
                        loadVideoList()
                    }
                }
            })
            // Returning here means playback waits for the verification callback.
            return
        }

        if (videoList.getValue() != null && !videoList.getValue()!!
                .isEmpty()
        ) {
            playAt(index, false)
        } else {
            loadVideoList()
        }
    }

    /** 开始下载 */
    fun startDownloadIfReady() {
        if (canDownload) {
            val item = currentItem.getValue()
            val videoInfo = this.videoInfo.getValue()
            if (item != null && videoInfo != null) {
                // The flag is cleared before the call, so repeated taps start at most one download
                // until playAt fetches new details.
                canDownload = false
                startDownload(item, videoInfo)
            }
        }
    }

    private fun startDownload(item: VideoOlItemBean, videoInfo: VideoOlInfoBean) {
        var url = videoInfo.getUrl()
        var filePath = VideoCacheManager.getInstance().getDownloadPath(item)
        // No download is started when the helper reports the URL and path as already downloading
        // or downloaded.
        if (!VideoDownloadHelper.isDownloadOrDownloaded(url, filePath)) {
                DownloadManager.download(
                    VideoDownloadHelper.createDownloadConfig(url, filePath),
                    DownloadCallback(item, this)
                )
        }
    }

    /** 恢复空闲 */
    fun setIdle() {
        // Like startLoading, this posts only when the current value differs.
        if (!isIdle()) {
            loadState.postValue(VideoOlViewModel.StateConstants.STATE_IDLE)
        }
    }

    /** 是否空闲 */
    fun isIdle(): Boolean {
        return loadState.getValue() != null && loadState.getValue() == VideoOlViewModel.StateConstants.STATE_IDLE
    }
}
