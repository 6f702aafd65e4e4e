package com.jalnoren.plugin.videool.repository

import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.ralbetec.jalnoren.base.BaseHelper
import java.io.File

/**
 * Videos on the device: a video file, or the files of a folder (a relative name is a folder of
 * the app's external files).
 */
class LocalRepository(private val path: String?) : VideoRepository() {
    override suspend fun fetchVideoList(): List<VideoOlItemBean>? {
        if (path.isNullOrEmpty()) return null
        val file = if (File(path).isAbsolute) File(path) else File(BaseHelper.getContext().getExternalFilesDir(null), path)
        val files = if (file.isDirectory) file.listFiles()?.filter { it.isFile }?.sortedBy { it.name } else listOf(file).filter { it.isFile }
        return files?.map { VideoOlItemBean(it.name, it.nameWithoutExtension, it.absolutePath) }
    }

    override fun cacheKey() = "local_$path"

    override suspend fun loadVideoInfo(item: VideoOlItemBean) = VideoOlInfoBean(item.id, item.url)
}
