/*
 * Persists the debug panel's settings through BaseSpUtil under the name debugSystemConfig. It
 * stores boolean flags, per-window configs as Gson JSON, quick-action switches per page group,
 * debug visibility and the floating panel's coordinates. Each stored key is a constant prefix
 * joined to a caller-supplied name. OuickActionLayout updates the floating coordinates after every
 * drag.
 */
package com.ralbetec.jalnoren.ds.utils

import com.google.gson.Gson
import com.ralbetec.jalnoren.base.sp.BaseSpUtil
import com.ralbetec.jalnoren.ds.base.page.DsPageGroup
import com.ralbetec.jalnoren.ds.ui.window.DsWindowConfig

/**
 * SP缓存帮助类
 *
 */
object DsSystemConfig : BaseSpUtil() {
    private const val debugSystemConfigName: String = "debugSystemConfig"
    const val quickActionKeyPrefix: String = "QUICK_ACTION"
    const val startAppCountKey: String = "START_APP_COUNT"
    const val debugVisibilityKey: String = "DEBUG_VISIBILITY"
    const val floatingXKey: String = "FloatingX"
    const val floatingYKey: String = "FloatingY"
    const val windowKeyPrefix: String = "window_"

    override fun getSpName(): String {
        return debugSystemConfigName
    }

    fun getFlag(key: String?, defaultValue: Boolean): Boolean {
        return getBoolean(key, defaultValue)
    }

    fun setFlag(key: String, value: Boolean) {
        putBoolean(key, value)
    }

    fun getWindowConfig(key: String): DsWindowConfig {
        // A missing key gives an empty string. Gson returns null for that, so a default
        // DsWindowConfig is used. Malformed JSON throws and also falls back to the default.
        val string = getString(windowKeyPrefix + key, "")
        return try {
            Gson().fromJson(string, DsWindowConfig::class.java) ?: DsWindowConfig()
        } catch (e: Exception) {
            DsWindowConfig()
        }
    }

    fun saveWindowConfig(key: String, dsWindowConfig: DsWindowConfig) {
        putString(windowKeyPrefix + key, Gson().toJson(dsWindowConfig))
    }

    /**
     * 查询快捷功能的启用状态
     */
    fun isQuickActionEnabled(group: DsPageGroup): Boolean {
        // Until setQuickActionEnabled stores a value for the group's name, the group's own
        // isOuickAction() is the answer.
        return getBoolean(quickActionKeyPrefix + group.getName(), group.isOuickAction())
    }

    /**
     * 设置快捷功能的启用状态
     *
     */
    fun setQuickActionEnabled(name: String, enabled: Boolean) {
        putBoolean(quickActionKeyPrefix + name, enabled)
    }

    /**
     * 查询Debug模式界面是否可见
     */
    @JvmStatic
    val isDebugVisible: Boolean
        get() = getFlag(debugVisibilityKey, true)

    fun setDebugVisible(isVisible: Boolean) {
        setFlag(debugVisibilityKey, isVisible)
    }

    /**
     * Defaults to 0 when nothing is stored. Callers add drag deltas to it rather than assigning
     * absolute positions.
     */
    var floatingX: Float
        get() = getFloat(floatingXKey, 0f)
        /**
         * 设置X轴方向坐标
         */
        set(x) {
            putFloat(floatingXKey, x)
        }

    var floatingY: Float
        /**
         * 获得Y轴方向坐标
         */
        get() = getFloat(floatingYKey, 0f)
        /**
         * 设置Y轴方向坐标
         */
        set(y) {
            putFloat(floatingYKey, y)
        }
}
