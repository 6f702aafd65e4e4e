package com.jalnoren.plugin.videool.model

import com.jalnoren.plugin.videool.LogHelper
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.manager.VideoCacheManager
import com.ralbetec.jalnoren.download.core.DownloadInfo
import com.ralbetec.jalnoren.download.template.BaseDownloadTask
import com.ralbetec.jalnoren.download.template.IDownloadListener

/**
 * A finished download becomes the video's cache; a failed one lets the view model try again.
 */
class DownloadCallback(private val item: VideoOlItemBean, private val viewModel: VideoOlViewModel) : IDownloadListener {
    override fun onCompleted(task: BaseDownloadTask, downloadInfo: DownloadInfo) {
        VideoCacheManager.getInstance().setCachePath(item, downloadInfo.filePath)
    }

    override fun onFailed(task: BaseDownloadTask, downloadInfo: DownloadInfo, code: Int, message: String?) {
        LogHelper.debug { "download ${item.id} failed: $code $message" }
        viewModel.canAutoPlay = true
    }
}
