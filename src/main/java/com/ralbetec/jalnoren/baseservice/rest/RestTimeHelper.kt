/*
 * Stores rest-reminder settings as strings in DefaultSpUtil and exposes them as properties: use
 * and rest durations for weekdays, weekends and daily mode, wake and sleep times, reminder times
 * and on/off switches. Every getter reads through getKeyChain and falls back to a default, and
 * every setter writes through setKeyChain, which also raises the UPDATE_REST_CONFIG flag. Callers
 * can check that flag with isUpdateRestConfig and clear it with setUpdateRestConfig. The DEFAULT_*
 * duration and time vars are loaded from storage when the object initializes and reloaded by
 * setDefaultRestTime, so they serve as overridable fallbacks for the per-mode getters. Switches
 * are stored as "1" or "0".
 */
package com.ralbetec.jalnoren.baseservice.rest

import android.text.TextUtils
import com.ralbetec.jalnoren.base.sp.DefaultSpUtil
import java.util.regex.Pattern

object RestTimeHelper {


    /**
     * Storage keys for the overridable fallbacks that initDefaultRestTime loads into
     * DEFAULT_WAKE_TIME and DEFAULT_SLEEP_TIME; keys 124 and 125 do the same for the durations.
     */
    const val DEFAULT_WAKETIME_KEY = "DEFAULT_WAKETIME_KEY"
    const val DEFAULT_SLEEPTIME_KEY = "DEFAULT_SLEEPTIME_KEY"
    // 每次游戏跑步时间
    const val PC_PR_WEEKDAY_USETIME = "PC_PR_Weekday_UseTime"

    // 每次游戏休息时间
    const val PC_PR_WEEKDAY_RESTTIME = "PC_PR_Weekday_RestTime"

    // 每次游戏跑步时间
    const val PC_PR_WEEKEND_USETIME = "PC_PR_Weekend_UseTime"

    // 每次游戏休息时间
    const val PC_PR_WEEKEND_RESTTIME = "PC_PR_Weekend_RestTime"

    // 每天游戏跑步时间
    const val PC_DAILY_USETIME = "PC_Daily_UseTime"

    // 每天游戏休息时间
    const val PC_DAILY_REST_TIME = "PC_Daily_RestTime"

    // 起床时间
    const val PC_WAKETIME = "PC_WakeTime"

    // 睡觉时间
    const val PC_SLEEPTIME = "PC_SleepTime"

    // 时间设置 0 周一到周日都一样，1 周末周末特别时间
    const val PC_TIMESETTING = "PC_TimeSetting"
    const val DEFAULT_REST_TIME_KEY = "DEFAULT_REST_TIME_KEY"
    const val DEFAULT_USE_TIME_KEY = "DEFAULT_USE_TIME_KEY"
    const val PC_DAILY_USE_TIME_MODIFY = "PC_DAILY_USE_TIME_MODIFY"
    const val PC_DAILY_REST_TIME_MODIFY = "PC_DAILY_REST_TIME_MODIFY"
    const val PC_SLEEP_AND_WAKE_TIME_MODIFY = "PC_SLEEP_AND_WAKE_TIME_MODIFY"

    /**
     * 温馨提示刷牙功能
     */
    const val DEFAULT_BRUSHTIP = "08:30"

    /**
     * 温馨提示饭点功能
     */
    const val DEFAULT_EATTIP = "18:00"

    /**
     * 温馨提示午休功能
     */
    const val DEFAULT_NOONTIP = "13:00"

    /**
     * 温馨提示全天候保护视力功能
     */
    const val DEFAULT_BABYALARM_SWITCH = "0"

    /**
     * 开启全天候保护视力独立弹窗
     */
    const val DEFAULT_NIGHTREST_SWITCH = "1"
    /**
     * 开启定时休息功能
     */
    const val DEFAULT_SITTINGTIP_SWITCH = "0"

    /**
     * These are the values stored under PC_TIMESETTING. "0" is also the fallback when nothing is
     * saved, so an unset setting counts as every-day-the-same.
     */
    const val TS_EVERY_DAY_THE_SAME = "0"
    const val TS_WEEKEND_ORDINARY_TIMES = "1"
    /**
     * USETIMES holds display labels and USETIME holds minute values at the same index; for
     * example, index 4 is the one-hour label paired with "60".
     */
    val USETIMES =
        arrayOf("15分钟", "20分钟", "30分钟", "45分钟", "1小时")
    val USETIME = arrayOf("15", "20", "30", "45", "60")
    /**
     * Labels here pair by index with the minute values in RESTTIME, e.g. index 1 pairs with "10".
     */
    val RESTTIMES =
        arrayOf("5分钟", "10分钟", "15分钟", "20分钟", "30分钟")
    val RESTTIME = arrayOf("5", "10", "15", "20", "30")
    val SLEEP_TIME =
        listOf("20:00", "20:30", "21:00", "21:30", "22:00", "22:30", "23:00", "23:30", "00:00")
    val WEAKUP_TIME = listOf(
        "05:00",
        "05:30",
        "06:00",
        "06:30",
        "07:00",
        "07:30",
        "08:00",
        "08:30",
        "09:00",
        "09:30",
        "10:00"
    )
    val BRUSH_TEETH_TIME = listOf(
        "06:00", "06:30", "07:00",
        "07:30", "08:00", "08:30", "09:00", "09:30", "10:00"
    )
    val HAVE_MEAL_TIME = listOf(
        "11:00", "11:30", "12:00", "12:30",
        "13:00", "13:30", "17:30", "18:00", "18:30", "19:00", "19:30"
    )
    val LUNCH_BREAK_TIME = listOf(
        "12:00", "12:30", "13:00", "13:30",
        "14:00", "14:30", "15:00", "15:30", "16:00"
    )
    /**
     * These are the built-in fallbacks, in minutes or HH:mm. Values stored by setDefaultRestTime
     * replace them once the object is initialized.
     */
    var DEFAULT_USE_TIME = "30"
    var DEFAULT_REST_TIME = "5"
    var DEFAULT_WAKE_TIME = "08:00"
    var DEFAULT_SLEEP_TIME = "22:00"


    var PC_BRUSHTIP = "PC_BrushTip"

    var PC_EATTIP = "PC_EatTip"

    var PC_NOONTIP = "PC_NoonTip"

    var PC_EYECAREREST = "PC_Eyecarerest"

    var PC_EYECAREMODEL = "PC_EyecareModel"

    // 温馨提示是否开启全天候保护视力
    var PC_BABYALARM = "PC_BabyAlarm"

    // 开启全天候保护视力独立弹窗
    var PC_NIGHTREST = "PC_NightRest"

    // 开启定时休息功能
    var PC_SITTINGTIP = "PC_SittingTip"
    /**
     * Key of the boolean flag that setKeyChain raises on every write.
     */
    var UPDATE_REST_CONFIG = "UPDATE_REST_CONFIG"

    /**
     * Each current default is passed as its own fallback, so a key that was never stored keeps the
     * value; e.g. with nothing under DEFAULT_USE_TIME_KEY, DEFAULT_USE_TIME stays "30".
     */
    private fun initDefaultRestTime() {
        DEFAULT_USE_TIME = getKeyChain(DEFAULT_USE_TIME_KEY, DEFAULT_USE_TIME)
        DEFAULT_REST_TIME = getKeyChain(DEFAULT_REST_TIME_KEY, DEFAULT_REST_TIME)
        DEFAULT_WAKE_TIME = getKeyChain(DEFAULT_WAKETIME_KEY, DEFAULT_WAKE_TIME)
        DEFAULT_SLEEP_TIME = getKeyChain(DEFAULT_SLEEPTIME_KEY, DEFAULT_SLEEP_TIME)
    }

    /**
     * This runs on first access to the object, so stored overrides are in DEFAULT_* before any
     * getter uses them as a fallback.
     */
    init {
        initDefaultRestTime()
    }

    /**
     * The whole string must be a 24-hour time with a one- or two-digit hour: "7:05" and "23:59"
     * match, while "24:00" and "7:5" do not.
     */
    private fun isRightFormat(time: String): Boolean {
        val timePattern = "([01]?[0-9]|2[0-3]):[0-5][0-9]"
        val pattern: Pattern = Pattern.compile(timePattern)
        return pattern.matcher(time).matches()
    }

    /**
     * A stored empty string is treated like a missing key and yields defaultValue.
     */
    private fun getKeyChain(key: String, defaultValue: String): String {
        val value = DefaultSpUtil.getInstance().getString(key, defaultValue, true)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        return defaultValue
    }

    /**
     * The update flag is raised even when the new value equals the stored one.
     */
    private fun setKeyChain(key: String, value: String) {
        DefaultSpUtil.getInstance().putString(key, value, true)
        setUpdateRestConfig(true)
    }

    /**
     * Null or empty arguments are skipped. Wake and sleep times must also pass isRightFormat, but
     * durations are not validated. The DEFAULT_* vars are then reloaded, so per-mode getters whose
     * keys are unset immediately return the new defaults.
     */
    fun setDefaultRestTime(useTime: String?, restTime: String?, wakeTime: String?, sleepTime: String?) {
        if (useTime != null && useTime.isNotEmpty()) {
            setKeyChain(DEFAULT_USE_TIME_KEY, useTime)
        }
        if (restTime != null && restTime.isNotEmpty()) {
            setKeyChain(DEFAULT_REST_TIME_KEY, restTime)
        }
        if (wakeTime != null && wakeTime.isNotEmpty() && isRightFormat(wakeTime)) {
            setKeyChain(DEFAULT_WAKETIME_KEY, wakeTime)
        }
        if (sleepTime != null && sleepTime.isNotEmpty() && isRightFormat(sleepTime)) {
            setKeyChain(DEFAULT_SLEEPTIME_KEY, sleepTime)
        }
        initDefaultRestTime()
    }

    /**
     * An unset weekday value follows the current DEFAULT_USE_TIME, so it changes whenever
     * setDefaultRestTime changes that default.
     */
    var weekdayUseTime : String
        get() = getKeyChain(PC_PR_WEEKDAY_USETIME, DEFAULT_USE_TIME)
        set(time) {
            setKeyChain(PC_PR_WEEKDAY_USETIME, time)
        }

    var weekdayRestTime : String
        get() = getKeyChain(PC_PR_WEEKDAY_RESTTIME, DEFAULT_REST_TIME)
        set(time) {
            setKeyChain(PC_PR_WEEKDAY_RESTTIME, time)
        }

    var weekendUseTime : String
        get() = getKeyChain(PC_PR_WEEKEND_USETIME, DEFAULT_USE_TIME)
        set(time) {
            setKeyChain(PC_PR_WEEKEND_USETIME, time)
        }

    var weekendRestTime : String
        get() = getKeyChain(PC_PR_WEEKEND_RESTTIME, DEFAULT_REST_TIME)
        set(time) {
            setKeyChain(PC_PR_WEEKEND_RESTTIME, time)
        }

    var dailyUseTime : String
        get() = getKeyChain(PC_DAILY_USETIME, DEFAULT_USE_TIME)
        set(time) {
            setKeyChain(PC_DAILY_USETIME, time)
        }

    var dailyRestTime : String
        get() = getKeyChain(PC_DAILY_REST_TIME, DEFAULT_REST_TIME)
        set(time) {
            setKeyChain(PC_DAILY_REST_TIME, time)
        }

    var wakeUpTime : String
        get() = getKeyChain(PC_WAKETIME, DEFAULT_WAKE_TIME)
        set(time) {
            setKeyChain(PC_WAKETIME, time)
        }

    var sleepTime : String
        get() = getKeyChain(PC_SLEEPTIME, DEFAULT_SLEEP_TIME)
        set(time) {
            setKeyChain(PC_SLEEPTIME, time)
        }


    /**
     * Holds TS_EVERY_DAY_THE_SAME or TS_WEEKEND_ORDINARY_TIMES; the setter does not check which
     * value it is given.
     */
    var timeSetting : String
        get() = getKeyChain(PC_TIMESETTING, TS_EVERY_DAY_THE_SAME)
        set(type) {
            setKeyChain(PC_TIMESETTING, type)
        }

    // 所有时间项都未保存过时为 true
    val isLoadDefaultRestTime : Boolean
        get() {
            // Passing "" as the fallback makes each read empty only when the key is unset or
            // stored empty, so saving any one of these eight items turns the result false.
            val isLoadDefaultRestTime: Boolean = TextUtils.isEmpty(getKeyChain(PC_DAILY_USETIME, ""))
                    && TextUtils.isEmpty(getKeyChain(PC_DAILY_REST_TIME, ""))
                    && TextUtils.isEmpty(getKeyChain(PC_PR_WEEKDAY_USETIME, ""))
                    && TextUtils.isEmpty(getKeyChain(PC_PR_WEEKDAY_RESTTIME, ""))
                    && TextUtils.isEmpty(getKeyChain(PC_PR_WEEKEND_USETIME, ""))
                    && TextUtils.isEmpty(getKeyChain(PC_PR_WEEKEND_RESTTIME, ""))
                    && TextUtils.isEmpty(getKeyChain(PC_WAKETIME, ""))
                    && TextUtils.isEmpty(getKeyChain(PC_SLEEPTIME, ""))
            return isLoadDefaultRestTime
        }

    fun setBabyAlarmSwitchValue(status: String) {
        setKeyChain(PC_BABYALARM, status)
    }


    /**
     * Only a stored "1" reads as on; any other string reads as off. When nothing is saved, the "0"
     * default means off.
     */
    var babyAlarmSwitch: Boolean
        get() = getKeyChain(PC_BABYALARM, DEFAULT_BABYALARM_SWITCH) == "1"
        set(open) {
            setBabyAlarmSwitchValue(if (open) "1" else "0")
        }

    fun setNightRestSwitchValue(status: String) {
        setKeyChain(PC_NIGHTREST, status)
    }

    /**
     * Unlike the other switches, this one defaults to "1", so it reads on until it is explicitly
     * turned off.
     */
    var nightRestSwitch : Boolean
        get() = getKeyChain(PC_NIGHTREST, DEFAULT_NIGHTREST_SWITCH) == "1"
        set(open) {
            setNightRestSwitchValue(if (open) "1" else "0")
        }

    var brushTeethTime : String
        get() = getKeyChain(PC_BRUSHTIP, DEFAULT_BRUSHTIP)
        set(time) {
            setKeyChain(PC_BRUSHTIP, time)
        }

    var haveMealTime : String
        get() = getKeyChain(PC_EATTIP, DEFAULT_EATTIP)
        set(time) {
            setKeyChain(PC_EATTIP, time)
        }

    var lunchBreakTime : String
        get() = getKeyChain(PC_NOONTIP, DEFAULT_NOONTIP)
        set(time) {
            setKeyChain(PC_NOONTIP, time)
        }

    fun setSittingTipSwitchValue(status: String) {
        setKeyChain(PC_SITTINGTIP, status)
    }

    /**
     * Defaults to off; only a stored "1" reads as on.
     */
    var sittingTipSwitch : Boolean
        get() = getKeyChain(PC_SITTINGTIP, DEFAULT_SITTINGTIP_SWITCH) == "1"
        set(open) {
            setSittingTipSwitchValue(if (open) "1" else "0")
        }

    /**
     * Any stored value other than "0", not just "1", makes this false.
     */
    val isTSDaily : Boolean
        get() = TextUtils.equals(TS_EVERY_DAY_THE_SAME, getKeyChain(PC_TIMESETTING, TS_EVERY_DAY_THE_SAME))

    /**
     * This stays true after any setKeyChain write until setUpdateRestConfig(false) is called.
     */
    val isUpdateRestConfig : Boolean
        get() = DefaultSpUtil.getInstance().getBoolean(UPDATE_REST_CONFIG, false)

    /**
     * It writes directly rather than through setKeyChain, so clearing the flag does not raise it
     * again.
     */
    fun setUpdateRestConfig(isUpdate : Boolean) {
        DefaultSpUtil.getInstance().putBoolean(UPDATE_REST_CONFIG, isUpdate)
    }
}
