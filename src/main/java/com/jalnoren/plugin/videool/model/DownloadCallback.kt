/*
 * Bound to one item's download, it stores the finished file's path under that item's id in
 * VideoCacheManager, so getCachePath can return it later. On failure, it sets the view model's
 * canDownload back to true.
 */
package com.jalnoren.plugin.videool.model

import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.manager.VideoCacheManager
import com.ralbetec.jalnoren.download.DownloadManagerImpl
import com.ralbetec.jalnoren.download.core.DownloadInfo
import com.ralbetec.jalnoren.download.template.BaseDownloadTask

/**
 * A finished download becomes the video's cache; a failed one lets the view model try again.
 */
class DownloadCallback(private val item: VideoOlItemBean, private val viewModel: VideoOlViewModel) : DownloadManagerImpl() {
    override fun onCompleted(task: BaseDownloadTask, downloadInfo: DownloadInfo) {
        super.onCompleted(task, downloadInfo)
        // The path is taken from downloadInfo rather than getDownloadPath, so whatever location
        // the downloader used is the one recorded.
        VideoCacheManager.getInstance().setCachePath(item, downloadInfo.filePath)
    }

    override fun onFailed(task: BaseDownloadTask, downloadInfo: DownloadInfo, errorCode: Int, errorMsg: String?) {
        super.onFailed(task, downloadInfo, errorCode, errorMsg)
        viewModel.canDownload = true
    }
}
