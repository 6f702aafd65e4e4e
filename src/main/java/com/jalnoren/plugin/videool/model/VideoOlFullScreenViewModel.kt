/*
 * Turns the VideoData passed in by the screen into something playable and publishes the result
 * through LiveData. initVideoData must run first: it either sets a direct local path or remote
 * URL, or builds a repository. loadVideo then picks one of those sources and posts the address to
 * play on videoUrlLiveData, while loading and error states go to stateLiveData. Remote URLs and
 * repository items pass through TrafficChecker verification whenever it asks for it. Repository
 * lookups run in viewModelScope coroutines, and a non-empty fetched list is stored in
 * VideoCacheManager.
 */
package com.jalnoren.plugin.videool.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnoren.app.App
import com.jalnoren.listeners.PlayCallback
import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.manager.PlayerState
import com.jalnoren.plugin.videool.manager.TrafficChecker
import com.jalnoren.plugin.videool.manager.VideoCacheManager
import com.jalnoren.plugin.videool.repository.DownloadedVideoRepository
import com.jalnoren.plugin.videool.repository.VideoRepository
import com.jalnoren.plugin.videool.util.VideoLogger
import com.ralbetec.jalnoren.utils.NetUtil
import java.io.Serializable
import kotlinx.coroutines.launch

class VideoOlFullScreenViewModel : ViewModel() {

    /**
     * Set only by initVideoData, so reading it before that call throws.
     */
    lateinit var videoData: VideoData
    var repository: VideoRepository? = null
    /**
     * An empty string means unset, and loadVideo prefers a non-empty localPath over remoteUrl.
     */
    var localPath: String = ""
    var remoteUrl: String = ""
    val videoUrlLiveData = MutableLiveData<String>()
    val stateLiveData = MutableLiveData<PlayerState>()
    var videoItemLiveData = MutableLiveData<VideoOlItemBean?>()
    var videoInfoLiveData = MutableLiveData<VideoOlInfoBean?>()

    /** 视频数据类型 */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class VideoType {
        companion object {
            /** 本地视频 */
            const val LOCAL = 0
            /** 远程视频 */
            const val REMOTE = 1
        }
    }

    /**
     * 视频播放信息
     */
    class VideoData : Serializable {
        /** 是否移除Banner */
        var removeBanner = false
        /** 视频数据类型 */
        var videoType = VideoType.LOCAL
        /** 视频路径 */
        var videoPath: String? = null
        /** 按钮1图片资源 */
        var leftBtnPath: String? = null
        /** 按钮2图片资源 */
        var rightBtnPath: String? = null
        /** appKey */
        var appKey: String? = null
        /** 分类 */
        var category: String? = null
    }

    fun initVideoData(videoData: VideoData) {
        this.videoData = videoData
        // A videoType matching neither constant sets nothing, so a later loadVideo posts Loading
        // and then has no source to use.
        when (videoData.videoType) {
            VideoType.LOCAL -> {
                if (videoData.videoPath != null && !TextUtils.isEmpty(videoData.videoPath)) {
                    // Even for LOCAL, a path that begins with http, which also covers https,
                    // becomes a remote URL.
                    if (videoData.videoPath!!.startsWith("http") || videoData.videoPath!!.startsWith("https")) {
                        remoteUrl = videoData.videoPath!!
                    } else if (videoData.videoPath!!.startsWith("assets/")) {
                        localPath = "file:///android_asset/" + videoData.videoPath!!.replaceFirst("assets/".toRegex(), "")
                    } else {
                        localPath = videoData.videoPath!!
                    }
                }
            }

            VideoType.REMOTE -> {
                // REMOTE ignores videoPath; the videos come from the repository built from appKey
                // and category.
                repository = DownloadedVideoRepository(videoData.appKey, videoData.category)
            }
        }
    }

    /**
     * The source is chosen in this order: localPath, then remoteUrl, then the repository. The last
     * two are used only with an active network.
     */
    fun loadVideo() {
        if (!TextUtils.isEmpty(localPath)) {
            // 本地视频
            videoUrlLiveData.setValue(localPath)
        } else if (NetUtil.isNetActive()) {
            // 发送加载中UI
            stateLiveData.postValue(PlayerState.Loading())
            if (!TextUtils.isEmpty(remoteUrl)) {
                // 传入的远程URL
                if (TrafficChecker.needsVerify()) {
                    // 需要先通过流量校验
                    TrafficChecker.verify(9003, object : PlayCallback {
                        override fun onVerifySuccess() {
                            // The URL is published only on success, while a failed check is
                            // reported through onVerifyResult(false).
                            videoUrlLiveData.value = remoteUrl
                        }

                        override fun onVerifyResult(passed: Boolean) {
                            if (!passed) stateLiveData.postValue(PlayerState.Error("loadVideo verifyFailure"))
                        }
                    })
                } else {
                    videoUrlLiveData.value = remoteUrl
                }
            } else {
                // If repository is null, for example a LOCAL item with an empty path, this
                // coroutine does nothing and the state stays Loading.
                viewModelScope.launch {
                    repository?.let { repo ->
                        val videoList = repo.fetchVideoList()
                        // The lambda's videoList is the resolved list and shadows the fetched one.
                        // Only its first element is played.
                        repo.resolvePlayList(videoList) { videoList, _, _ ->
                            if (videoList.isNullOrEmpty()) {
                                if (!NetUtil.isNetActive()) {
                                    VideoLogger.getInstance().onNoNetwork(App.getContext())
                                } else {
                                    VideoLogger.getInstance().onLoadFailed(App.getContext())
                                }
                                stateLiveData.postValue(PlayerState.Error("video list is empty"))
                            } else {
                                playByVideoItem(videoList[0])
                            }
                        }
                        // 视频列表缓存在Manager中
                        if (!videoList.isNullOrEmpty()) {
                            VideoCacheManager.getInstance().saveVideoList(repo.cacheKey(), videoList)
                        }
                    }
                }
            }
        } else {
            // 没网
            stateLiveData.postValue(PlayerState.Error("loadVideo noNet"))
        }
    }

    /**
     * The item is published before verification, so observers see it even if the check fails.
     */
    private fun playByVideoItem(videoItem: VideoOlItemBean) {
        videoItemLiveData.value = videoItem
        if (TrafficChecker.needsVerify()) {
            // 校验通过后重新走一遍播放流程
            TrafficChecker.verify(9003, object : PlayCallback {
                override fun onVerifySuccess() {
                    // On success the whole method runs again. If needsVerify still returns true,
                    // another verification starts.
                    playByVideoItem(videoItem)
                }

                override fun onVerifyResult(passed: Boolean) {
                    if (!passed) stateLiveData.postValue(PlayerState.Error("playByVideoItem verifyFailure"))
                }
            })
        } else {
            viewModelScope.launch {
                repository?.let { repo ->
                    val videoInfo = repo.fetchVideoInfo(videoItem, videoInfoLiveData.value)
                    if (videoInfo != null) {
                        videoInfoLiveData.value = videoInfo
                        videoUrlLiveData.value = videoInfo.url
                    } else {
                        // viewModelScope runs on the main thread, so setValue is used here rather
                        // than postValue.
                        stateLiveData.value = PlayerState.Error("video info is empty")
                    }
                }
            }
        }
    }
}
