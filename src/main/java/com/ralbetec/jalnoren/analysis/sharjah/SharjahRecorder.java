package com.ralbetec.jalnoren.analysis.sharjah;

import java.util.Map;

/**
 * <p>
 * Description: 中台统计记录器
 */

public interface SharjahRecorder {

    /**
     * 记录事件
     *
     * @param event        事件名称
     * @param pageInfoCode 页面编码。[0]-sectionCode; [1]-pageCode; [2]-areaCode;
     * @param params       附加参数
     * @param immediate    是否立即上报
     */
    void recordEvent(String event, String[] pageInfoCode, Map<String, String> params, boolean immediate);

    /**
     * 记录事件带时间
     *
     * @param event        事件名称
     * @param pageInfoCode 页面编码。[0]-sectionCode; [1]-pageCode; [2]-areaCode;
     * @param createTime   触发时间
     * @param playTime     播放时长
     * @param params       附加参数
     * @param immediate    是否立即上报
     */
    void recordEventWidthTime(String event, String[] pageInfoCode, long createTime, long playTime, Map<String, String> params, boolean immediate);


}
