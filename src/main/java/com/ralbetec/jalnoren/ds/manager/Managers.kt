package com.ralbetec.jalnoren.ds.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.ds.database.data.LogEntity
import com.ralbetec.jalnoren.ds.ui.widget.EntranceLayout
import com.ralbetec.jalnoren.ds.utils.DsSystemConfig

/**
 * The debug log store: entries are queued and moved into the list by flush, which is posted to the
 * main thread after the first queued entry (or forced).
 */
object LogManager {
    private val pending = mutableListOf<LogEntity>()
    private val logs = mutableListOf<LogEntity>()
    private val handler = Handler(Looper.getMainLooper())
    private var flushPosted = false

    @Synchronized
    fun add(entity: LogEntity) {
        pending.add(entity)
        if (!flushPosted) {
            flushPosted = true
            handler.post { flush() }
        }
    }

    @Synchronized
    fun flush() {
        flushPosted = false
        logs.addAll(pending)
        pending.clear()
    }

    /**
     * Newest first; a null type gives every entry, otherwise only entries of that LogType text.
     */
    @Synchronized
    fun getLogs(type: String?): List<LogEntity> = logs.filter { type == null || it.logType == type }.reversed()

    fun object2String(args: Array<Any?>): String = args.joinToString(" ") {
        when (it) {
            null -> "null"
            is String -> it
            is Throwable -> Log.getStackTraceString(it)
            else -> JsonUtil.toJson(it)
        }
    }
}

/**
 * Set up in every process in debug mode.
 */
object DebugSystemManager {
    private var initialized = false

    fun init() {
        if (!initialized) {
            initialized = true
            LogManager.add(LogEntity.createLog("DebugSystem", mutableListOf("init"), null))
        }
    }
}

/**
 * Set up in the main (or graft) process: counts the app's starts and logs this one.
 */
object MainProcessManager {
    fun init() {
        val count = DsSystemConfig.getInt(DsSystemConfig.startAppCountKey, 0) + 1
        DsSystemConfig.putInt(DsSystemConfig.startAppCountKey, count)
        LogManager.add(LogEntity.createLaunchLog(count, System.currentTimeMillis()))
    }
}

/**
 * Puts the debug entrance on each activity as it comes to the front.
 */
class DsActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        FloatWindowManager.attachEntrance(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

object FloatWindowManager {
    /**
     * Adds the entrance over the activity's content once; a later resume refreshes its texts.
     */
    fun attachEntrance(activity: Activity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        for (i in 0 until content.childCount) {
            val child = content.getChildAt(i)
            if (child is EntranceLayout) {
                child.refreshViews()
                return
            }
        }
        content.addView(EntranceLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun removeView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
