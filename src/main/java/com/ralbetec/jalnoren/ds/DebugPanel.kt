/*
 * Acts as a process-wide holder for the debug panel. It caches the lists of controllers the panel
 * shows and reads the package label and manifest meta-data for the branch, channel and release
 * time. It also avoids opening a second InfoDialog while its tracked one is showing. Most list
 * fields are plain vars set from outside, while getAppItems and getLogLabelList fill their lists
 * on the first call and reuse them afterwards. The dismiss listener attached in showDialog clears
 * infoDialog, which lets a later showDialog call build a fresh dialog.
 */
package com.ralbetec.jalnoren.ds

import android.content.Context
import android.content.DialogInterface
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.ralbetec.jalnoren.base.BaseHelper
import com.ralbetec.jalnoren.base.BaseModuleFacade
import com.ralbetec.jalnoren.ds.base.base.BaseController
import com.ralbetec.jalnoren.ds.base.base.BaseItem
import com.ralbetec.jalnoren.ds.base.base.BranchTagReceiver
import com.ralbetec.jalnoren.ds.base.base.ControllerItem
import com.ralbetec.jalnoren.ds.base.base.FlowItem
import com.ralbetec.jalnoren.ds.base.base.InfoController
import com.ralbetec.jalnoren.ds.base.controller.ControllerData
import com.ralbetec.jalnoren.ds.base.page.DsPageGroup
import com.ralbetec.jalnoren.ds.dialog.InfoDialog
import com.ralbetec.jalnoren.ds.ui.adapter.LabelAdapter
import com.ralbetec.jalnoren.ds.utils.DsSystemConfig
import com.ralbetec.jalnoren.ds.utils.ReleaseTimeResolver

/**
 * Receives branch tags through updateBranchTags and only stores them in branchTags for later
 * readers.
 */
object DebugPanel: BranchTagReceiver {

    /**
     * Tracks the dialog opened by showDialog and is reset to null when that dialog is dismissed.
     */
    var infoDialog: InfoDialog? = null

    fun isNotDebugBuild(): Boolean = !BaseHelper.isDebugMode()

    var branchTags: List<String>? = null

    fun getAppContext(): Context = BaseHelper.getContext()

    override fun updateBranchTags(list: List<String>?) {
        branchTags = list
    }

    private fun clearDialog(dialogInterface: DialogInterface) {
        infoDialog = null
    }

    var configMap: Map<String, String> = mutableMapOf()

    private var appItems: MutableList<InfoController> = mutableListOf()

    var pageFiles: List<BaseItem> = mutableListOf()

    var deviceItems: List<InfoController> = mutableListOf()

    var controllerItems: List<ControllerItem> = mutableListOf()

    var baseItems: List<InfoController> = mutableListOf()

    var flowItems: List<FlowItem> = mutableListOf()

    /**
     * Returns a new list on each call: a fresh DebugEntrySwitch first, then every device item in
     * order.
     */
    fun getAllItems(): List<BaseController> {
        val arrayList = mutableListOf<BaseController>()
        arrayList.add(DebugEntrySwitch())
        arrayList.addAll(deviceItems)
        return arrayList
    }

    fun getWidgetItems(): List<BaseController> {
        val arrayList = mutableListOf<BaseController>()
        for (item in pageFiles) {
            // Only page groups whose quick action is enabled in DsSystemConfig contribute their
            // widgets; all other items are skipped.
            if (item is DsPageGroup && DsSystemConfig.isQuickActionEnabled(item)) {
                arrayList.addAll(item.widgets)
            }
        }
        return arrayList
    }

    var logLabels: MutableList<LabelAdapter.LabelItem> = mutableListOf()

    // Fills the default log labels on first use
    fun getLogLabelList(): List<LabelAdapter.LabelItem> {
        // The check is on emptiness, so a caller that clears logLabels gets the eight defaults
        // back on the next call.
        if (logLabels.isEmpty()) {
            logLabels.add(LabelAdapter.LabelItem("应用日志"))
            logLabels.add(LabelAdapter.LabelItem("网络日志"))
            logLabels.add(LabelAdapter.LabelItem("统计日志"))
            logLabels.add(LabelAdapter.LabelItem("广告日志"))
            logLabels.add(LabelAdapter.LabelItem("路由日志"))
            logLabels.add(LabelAdapter.LabelItem("页面日志"))
            logLabels.add(LabelAdapter.LabelItem("游戏日志"))
            logLabels.add(LabelAdapter.LabelItem("启动日志"))
        }
        return logLabels
    }

    var pageItems: List<BaseController> = mutableListOf()

    fun getAppItems(): MutableList<BaseController> {
        val result = mutableListOf<BaseController>()
        // The seven info items are built once, and later calls reuse the cached appItems,
        // including any list installed through setAppItemsList.
        if (appItems.size == 0) {
            var appName = ""
            try {
                val packageInfo = getAppContext().packageManager.getPackageInfo(
                    getAppContext().packageName, 0
                )
                appName = packageInfo!!.applicationInfo.loadLabel(getAppContext().packageManager).toString()
            } catch (e: Exception) {
                // The name stays empty when the package can't be read
            }
            // With an empty appName the title begins with a bare space before the fixed suffix.
            appItems.add(AppConfigItem("$appName 应用配置信息"))
            appItems.add(DeviceInfoItem("${Build.MODEL} 设备详细信息"))
            appItems.add(ComponentListItem())
            appItems.add(DebugFlagsInfoItem())
            appItems.add(StoragePathsInfoItem())
            appItems.add(ProcessInfoItem())
            appItems.add(MetaDataInfoItem())
        }
        // Copies into a new list so callers can change the result without touching the cache,
        // whereas getAppItemsList hands out the cache itself.
        result.addAll(appItems)
        return result
    }

    fun getAppItemsList(): MutableList<InfoController> = appItems

    fun setAppItemsList(list: MutableList<InfoController>) {
        appItems = list
    }

    val moduleList = mutableListOf<String>()

    /**
     * Returns null when the package lookup throws or the manifest has no meta-data; the exception
     * is only printed.
     */
    fun getMetaData(): Bundle? {
        var applicationInfo: ApplicationInfo? = null
        try {
            applicationInfo = getAppContext().packageManager?.getApplicationInfo(
                getAppContext().packageName,
                PackageManager.GET_META_DATA
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return applicationInfo?.metaData
    }

    fun getBranch(): String? {
        val bundle = getMetaData()
        val fastBranch: String? = bundle!!.getString("FAST_BRANCH")
        // Falls back to a fixed placeholder when FAST_BRANCH is absent or empty in the meta-data.
        if (TextUtils.isEmpty(fastBranch)) {
            return "未知分支"
        }
        return fastBranch
    }

    fun getModuleItems(): List<BaseController> {
        val items = mutableListOf<BaseController>()
        for (moduleName in BaseModuleFacade.getModuleNames()) {
            items.add(ControllerData(moduleName))
        }
        // Sorting with ModuleComparator is skipped for zero or one item, where the order can't
        // change.
        if (items.size > 1) {
            items.sortWith(ModuleComparator())
        }
        return items
    }

    fun getChannel(): String? {
        val bundle = getMetaData()
        return bundle!!.getString("UMENG_CHANNEL")
    }

    // Prefers the resolved time, then the RELEASE_TIME meta-data
    fun getReleaseTime(): String? {
        val releaseTime = ReleaseTimeResolver.getReleaseTime(getAppContext().packageName)
        // A null or empty resolved time falls through to the meta-data, and if that is empty too,
        // a fixed placeholder is returned.
        if (!releaseTime.isNullOrEmpty()) return releaseTime
        val bundle = getMetaData()
        val metaTime: String? = bundle!!.getString("RELEASE_TIME")
        if (TextUtils.isEmpty(metaTime)) {
            return "未知时间"
        }
        return metaTime
    }

    fun showDialog(context: Context) {
        // A new dialog is built only when none is tracked or the tracked one isn't showing, so
        // repeated calls don't stack dialogs.
        if (infoDialog == null || !infoDialog!!.isShowing) {
            val dialog = InfoDialog(context)
            dialog.setOnDismissListener(DialogInterface.OnDismissListener { dialogInterface ->
                clearDialog(dialogInterface)
            })
            dialog.show()
            infoDialog = dialog
        }
    }
}
