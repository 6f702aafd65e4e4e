package com.ralbetec.jalnoren.ds.utils

import android.view.View
import com.ralbetec.jalnoren.base.BaseHelper
import com.ralbetec.jalnoren.ds.DebugPanel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DSIPC {
    /**
     * The debug home is the panel, opened on the top activity.
     */
    fun toDsHomeActivity() {
        BaseHelper.getTopActivity()?.let { DebugPanel.showDialog(it) }
    }
}

object ModuleNameResolver {
    /**
     * Registry names carry an "SDK_" prefix; the readable name is the rest.
     */
    fun resolveName(name: String?): String? = name?.removePrefix("SDK_")
}

object ReleaseTimeResolver {
    /**
     * When the installed build was last updated, or null when the package manager can't tell.
     */
    fun getReleaseTime(pkg: String): String? {
        return try {
            val time = BaseHelper.getContext().packageManager.getPackageInfo(pkg, 0).lastUpdateTime
            if (time > 0) TimeFormatUtil.formatTime(time) else null
        } catch (e: Exception) {
            null
        }
    }
}

object TimeFormatUtil {
    fun formatTime(time: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(Date(time))
}

object ViewResetHelper {
    /**
     * Undoes what a previous row may have left on a recycled view.
     */
    fun resetView(view: View) {
        view.setOnClickListener(null)
        view.isClickable = false
        view.alpha = 1f
        view.visibility = View.VISIBLE
    }
}
