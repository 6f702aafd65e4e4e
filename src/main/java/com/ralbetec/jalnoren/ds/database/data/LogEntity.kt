/*
 * Defines the Room row stored in the log table and the factories that turn network records, tagged
 * messages and launch counts into rows. createLog sorts a message into a log type by matching
 * substrings of its serialized message list. For route messages it also pulls the protocol and
 * result out of the text. The getters parse msgText, msgJson and netData back from JSON through
 * JsonUtil, and getMsgs and getMsgList swallow parse failures.
 */
package com.ralbetec.jalnoren.ds.database.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.bbnetwork.logging.NetLogging
import com.ralbetec.jalnoren.ds.manager.LogManager
import com.ralbetec.jalnoren.ds.utils.TimeFormatUtil
import java.lang.reflect.Type

@Entity(tableName = "log")
class LogEntity {

    /**
     * Holds the string constants naming each log type; logType holds one of these values and
     * defaults to APP.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class LogType {
        companion object LogTypeValues {
            const val APP: String = "应用日志"
            const val NET: String = "网络日志"
            const val PAGE: String = "页面日志"
            const val STATISTICS: String = "统计日志"
            const val GAME: String = "游戏日志"
            const val AD: String = "广告日志"
            const val ROUTE: String = "路由日志"
            const val LAUNCH: String = "启动日志"
        }
    }

    /**
     * Left at 0 so that Room assigns the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    var title: String = ""

    var timestamp: Long = 0

    var logType: String = LogType.APP

    var tag: String = ""

    var msgText: String = ""

    var msgJson: String = ""

    var isShown: Boolean = true

    var isVisible: Boolean = true

    var netData: String = ""

    var protocol: String = ""

    var extra: String = ""

    var isError: Boolean = false

    fun getMsgs(): MutableList<Any> {
        // Parses msgText as a JSON array; a failed parse or a null result yields an empty list.
        try {
            val type: Type = object : TypeToken<MutableList<Any>>() {}.type
            return JsonUtil.fromJson<MutableList<Any>>(msgText, type)!!
        } catch (e: Exception) {
            return mutableListOf()
        }
    }

    fun getNetLogging(): NetLogging = JsonUtil.fromJson<NetLogging>(netData, NetLogging::class.java)

    fun getMsgList(): MutableList<String>? = try {
        val type: Type = object : TypeToken<MutableList<String>>() {}.type
        JsonUtil.fromJson<MutableList<String>>(msgJson, type)
    } catch (e: Exception) { null }

    fun getDetailList(): MutableList<String> {
        // Builds the detail rows as the formatted time, then the type, then each message string;
        // the message strings are omitted when msgJson fails to parse.
        val arrayList = mutableListOf<String>()
        arrayList.add(TimeFormatUtil.formatTime(timestamp))
        arrayList.add(logType)
        getMsgList()?.let { arrayList.addAll(it) }
        return arrayList
    }

    companion object {
        @JvmStatic
        fun createNetLog(netId: String, netLogging: NetLogging): LogEntity {
            val logEntity = LogEntity()
            logEntity.title = netId
            logEntity.timestamp = netLogging.getTimestamp()
            logEntity.logType = LogType.NET
            logEntity.netData = JsonUtil.toJson(netLogging)
            return logEntity
        }

        @JvmStatic
        fun createLog(tag: String?, list: MutableList<String>?,
                      args: Array<Any?>?): LogEntity {
            val logEntity = LogEntity()
            logEntity.timestamp = System.currentTimeMillis()

            // The tag "App" defaults to PAGE, and the substring checks below can still override
            // either default.
            if ("App" == tag) {
                logEntity.logType = LogType.PAGE
            } else {
                logEntity.logType = LogType.APP
            }

            val msgItems = mutableListOf<String>()
            // Null and empty entries are dropped, and the tag, when present, becomes the first
            // element of msgJson.
            if (!tag.isNullOrEmpty()) {
                msgItems.add(tag)
            }
            if (list != null) {
                for (item in list) {
                    if (!item.isNullOrEmpty()) {
                        msgItems.add(item)
                    }
                }
            }
            logEntity.msgJson = JsonUtil.toJson(msgItems)
            if (args != null) {
                try {
                    logEntity.msgText = LogManager.object2String(args)
                } catch (e: Exception) {
                    logEntity.msgText = e.toString()
                }
            }
            // The first match wins, searched in the JSON text that includes the tag. For example,
            // msgItems ["AD", "route"] becomes AD because the AD check runs before the route
            // check. Matching is case-sensitive and also hits longer words that contain these
            // letters.
            if (logEntity.msgJson.contains("ANALYSIS")) {
                logEntity.logType = LogType.STATISTICS
            } else if (logEntity.msgJson.contains("AppHelper")) {
                logEntity.logType = LogType.PAGE
            } else if (logEntity.msgJson.contains("AD")) {
                logEntity.logType = LogType.AD
            } else if (logEntity.msgJson.contains("route")) {
                logEntity.logType = LogType.ROUTE
                // Route messages hold the visited protocol and its result on separate lines
                if (logEntity.msgText.contains("jalnoren://")) {
                    val split =
                        logEntity.msgText.replace("\n", "===").split("===")
                    logEntity.protocol = split[0].replace("访问协议:", "")
                    if (split.size >= 2) {
                        logEntity.extra = split[1].replace("返回结果:", "")
                    }
                }
            }
            return logEntity
        }

        @JvmStatic
        fun createLaunchLog(launchCount: Int, time: Long): LogEntity {
            val logEntity = LogEntity()
            logEntity.timestamp = time
            logEntity.logType = LogType.LAUNCH
            // Launch rows carry only the count sentence in msgText and the caller-supplied time.
            logEntity.msgText = "第${launchCount}次启动应用"
            return logEntity
        }
    }
}
