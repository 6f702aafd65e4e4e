/*
 * Panel rows that each build a fresh map of labels to values whenever getMessages is called. The
 * values are read from BaseHelper, DebugPanel and Android's Build and Process classes. linkedMapOf
 * keeps the rows in the order they are written, and orEmpty turns a null string into an empty one.
 */
package com.ralbetec.jalnoren.ds

import android.os.Build
import android.os.Process
import com.ralbetec.jalnoren.base.BaseHelper
import com.ralbetec.jalnoren.ds.base.controller.ControllerMessages

/**
 * The app's rows on the panel's info page.
 */
class AppConfigItem(title: String) : ControllerMessages(title, "") {
    /**
     * versionName goes into a string template, so a null name shows as the text null rather than
     * empty.
     */
    override fun getMessages(): Map<String, String> = linkedMapOf(
        "包名" to BaseHelper.getPackageName().orEmpty(),
        "版本" to "${BaseHelper.getAppInfo().versionName} (${BaseHelper.getVersionCode()})",
        "渠道" to DebugPanel.getChannel().orEmpty(),
        "分支" to DebugPanel.getBranch().orEmpty(),
        "发布时间" to DebugPanel.getReleaseTime().orEmpty()
    )
}

/**
 * The display metrics are read on every call, so the screen line follows the current
 * configuration, e.g. "1080x2400 440dpi".
 */
class DeviceInfoItem(title: String) : ControllerMessages(title, "") {
    override fun getMessages(): Map<String, String> {
        val metrics = DebugPanel.getAppContext().resources.displayMetrics
        return linkedMapOf(
            "品牌" to Build.BRAND,
            "型号" to Build.MODEL,
            "系统" to "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})",
            "屏幕" to "${metrics.widthPixels}x${metrics.heightPixels} ${metrics.densityDpi}dpi"
        )
    }
}

/**
 * Title and description are fixed here, unlike the first two rows, which take a title from the
 * caller.
 */
class DebugFlagsInfoItem : ControllerMessages("调试开关", "调试模式的来源") {
    override fun getMessages(): Map<String, String> = linkedMapOf(
        "isDebugMode" to BaseHelper.isDebugMode().toString(),
        "isUseExternalStorage" to BaseHelper.isUseExternalStorage().toString(),
        "isDebugAll" to BaseHelper.isDebugAll().toString(),
        "isAutoDebugAll" to BaseHelper.isAutoDebugAll().toString(),
        "debugAppFlag" to BaseHelper.getDebugAppFlag().orEmpty()
    )
}

class StoragePathsInfoItem : ControllerMessages("存储路径", "应用使用的目录") {
    override fun getMessages(): Map<String, String> = linkedMapOf(
        "files" to BaseHelper.getFilesPath().orEmpty(),
        "externalFiles" to BaseHelper.getExternalFilesPath().orEmpty(),
        "storage" to BaseHelper.getDefaultStoragePath().orEmpty()
    )
}

class ProcessInfoItem : ControllerMessages("进程信息", "当前进程") {
    override fun getMessages(): Map<String, String> = linkedMapOf(
        "进程名" to BaseHelper.getProcessName().orEmpty(),
        "pid" to Process.myPid().toString(),
        "主进程" to BaseHelper.isMainProcess().toString()
    )
}

class MetaDataInfoItem : ControllerMessages("元数据", "清单中的meta-data") {
    /**
     * Bundle.get(String) is deprecated, but it is the only way here to read meta-data values of
     * any type.
     */
    @Suppress("DEPRECATION")
    override fun getMessages(): Map<String, String> {
        // Without a meta-data bundle the row returns an empty map.
        val bundle = DebugPanel.getMetaData() ?: return emptyMap()
        // Sorting the keys gives a stable order whatever the bundle's own order. Each value is
        // turned into text by its template, so a null value reads null.
        return bundle.keySet().sorted().associateWith { "${bundle.get(it)}" }
    }
}
