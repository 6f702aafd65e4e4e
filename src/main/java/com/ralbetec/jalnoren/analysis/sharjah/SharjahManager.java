/*
 * Singleton SharjahTracker that routes every event to one SharjahRecorder, which defaults to
 * SharjahRecorderImpl and can be swapped with setRecorder. Each public overload collapses into one
 * of two private paths, one with create and play time and one without. Both carry the page codes,
 * null when the overload has none, and an immediate flag. recordEvent with an AnalyticsEvent picks
 * among the overloads from the event's play time and immediate flag. SharjahModule exposes this
 * instance as the module implementation.
 */
package com.ralbetec.jalnoren.analysis.sharjah;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;
import com.ralbetec.jalnoren.base.interfaces.SharjahTracker;

import java.util.Map;

public class SharjahManager implements SharjahTracker {

    public static final String sharjahTag = "SharjahAnalysis";

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static SharjahManager instance = new SharjahManager();

    /**
     * Every recording call goes through this field, so a replacement takes effect for all later
     * events.
     */
    private SharjahRecorder recorder = new SharjahRecorderImpl();

    /**
     * 获取实例
     *
     * @return SharjahManager
     */
    public static SharjahManager getInstance() {
        return instance;
    }

    /**
     * 设置记录器
     *
     * @param recorder 记录器
     */
    public void setRecorder(@NonNull SharjahRecorder recorder) {
        // Affects only events recorded after this call; events already passed to the old recorder
        // stay with it.
        this.recorder = recorder;
    }

    @Override
    public void recordEvent(AnalyticsEvent event) {
        // A null event is ignored.
        if (event == null) {
            return;
        }
        // A positive play time selects the timed path; zero or negative drops create and play time
        // entirely. For example, playTime 3000 with immediate false goes to recordEventWidthTime,
        // while playTime 0 with immediate true goes to recordEventImmediate.
        if (event.getPlayTime() > 0) {
            if (event.isImmediate()) {
                recordEventImmediateWidthTime(event.getEventName(), event.getPageInfoCode(), event.getCreateTime(), event.getPlayTime(), event.getParams());
            } else {
                recordEventWidthTime(event.getEventName(), event.getPageInfoCode(), event.getCreateTime(), event.getPlayTime(), event.getParams());
            }
        } else {
            if (event.isImmediate()) {
                recordEventImmediate(event.getEventName(), event.getPageInfoCode(), event.getParams());
            } else {
                recordEvent(event.getEventName(), event.getPageInfoCode(), event.getParams());
            }

        }

    }

    /**
     * 记录事件
     *
     * @param eventName 事件名称
     * @param params    参数
     */
    @Override
    public void recordEvent(String eventName, Map<String, String> params) {
        // Passing null page codes sends SharjahRecorderImpl down its report path without page
        // data.
        recordEventInternal(eventName, null, params, false);
    }

    /**
     * 记录事件
     *
     * @param eventName 事件名称
     * @param params    参数
     */
    @Override
    public void recordEventImmediate(String eventName, Map<String, String> params) {
        recordEventInternal(eventName, null, params, true);
    }

    /**
     * 记录事件
     *
     * @param eventName     事件名称
     * @param createTime    触发时间
     * @param durationTime  播放时长
     * @param pageParamsMap 扩展参数
     */
    @Override
    public void recordEventImmediateWidthTime(String eventName, long createTime, long durationTime, Map<String, String> pageParamsMap) {
        // durationTime is handed on unchanged as playTime; converting it to seconds is left to the
        // recorder.
        recordEventWithTimeInternal(eventName, null, createTime, durationTime, pageParamsMap, true);
    }

    /**
     * 记录事件
     *
     * @param eventName     事件名称
     * @param createTime    触发时间
     * @param durationTime  播放时长
     * @param pageParamsMap 扩展参数
     */
    @Override
    public void recordEventWidthTime(String eventName, long createTime, long durationTime, Map<String, String> pageParamsMap) {
        recordEventWithTimeInternal(eventName, null, createTime, durationTime, pageParamsMap, false);
    }

    /**
     * 记录事件
     *
     * @param eventName     事件名称
     * @param pageInfoCode  页面信息
     * @param params        参数
     */
    @Override
    public void recordEvent(String eventName, String[] pageInfoCode, Map<String, String> params) {
        recordEventInternal(eventName, pageInfoCode, params, false);
    }

    /**
     * 记录事件
     *
     * @param eventName     事件名称
     * @param pageInfoCode  页面信息
     * @param params        参数
     */
    @Override
    public void recordEventImmediate(String eventName, String[] pageInfoCode, Map<String, String> params) {
        recordEventInternal(eventName, pageInfoCode, params, true);
    }

    /**
     * 记录事件
     *
     * @param eventName     事件名称
     * @param createTime    触发时间
     * @param durationTime  播放时长
     * @param pageParamsMap 扩展参数
     */
    @Override
    public void recordEventImmediateWidthTime(String eventName, String[] pageInfoCode, long createTime, long durationTime, Map<String, String> pageParamsMap) {
        recordEventWithTimeInternal(eventName, pageInfoCode, createTime, durationTime, pageParamsMap, true);
    }

    /**
     * 记录事件
     *
     * @param eventName     事件名称
     * @param createTime    触发时间
     * @param durationTime  播放时长
     * @param pageParamsMap 扩展参数
     */
    @Override
    public void recordEventWidthTime(String eventName, String[] pageInfoCode, long createTime, long durationTime, Map<String, String> pageParamsMap) {
        recordEventWithTimeInternal(eventName, pageInfoCode, createTime, durationTime, pageParamsMap, false);
    }

    /**
     * Single point for untimed events; the immediate flag passes straight through.
     */
    private void recordEventInternal(String event, String[] pageInfoCode, Map<String, String> params, boolean immediate) {
        recorder.recordEvent(event, pageInfoCode, params, immediate);
    }

    /**
     * Timed counterpart of recordEventInternal, with arguments in the order
     * SharjahRecorder.recordEventWidthTime expects.
     */
    private void recordEventWithTimeInternal(String event,
                                             String[] pageInfoCode,
                                             long createTime,
                                             long playTime,
                                             Map<String, String> params,
                                             boolean immediate) {
        recorder.recordEventWidthTime(event, pageInfoCode, createTime, playTime, params, immediate);
    }
}
