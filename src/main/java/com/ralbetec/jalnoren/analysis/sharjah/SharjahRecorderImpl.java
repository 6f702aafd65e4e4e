/*
 * Default SharjahRecorder that reports events through the helper classes. Both methods first make
 * sure a params map exists and add an "isDebug" flag. They then turn the page codes into a
 * PagePathDataEntry when any exist. With page data they call EventAssistHelper, otherwise
 * BaseSharjahAssistHelper, each in its immediate or regular form.
 */
package com.ralbetec.jalnoren.analysis.sharjah;

import com.ralbetec.android.analysis.helper.BaseSharjahAssistHelper;
import com.ralbetec.android.analysis.helper.EventAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SharjahRecorderImpl implements SharjahRecorder {



    @Override
    public void recordEvent(String event, String[] pageInfoCode, Map<String, String> params, boolean immediate) {
        // A caller's non-null map is modified directly, so it carries the isDebug entry
        // afterwards.
        if(params == null){
            params = new HashMap<>();
        }
        // isDebug is "1" when BaseHelper.isDebugAll() is true and "0" otherwise, overwriting any
        // value the caller set.
        params.put("isDebug",BaseHelper.isDebugAll()?"1":"0");
        LogUtil.printBorder().logWithTag(SharjahManager.sharjahTag,"中台统计:recordEvent",event,pageInfoCode,params);
        PagePathDataEntry pagePathDataEntry = null;
        // Codes map by position: [0] section, [1] page, [2] area. For {"home", "list"} the area
        // stays unset, codes past index 2 are ignored, and a null or empty array yields no entry.
        if(pageInfoCode != null && pageInfoCode.length > 0){
            pagePathDataEntry = new PagePathDataEntry();
            if(pageInfoCode.length > 2){
                pagePathDataEntry.setAreaCode(pageInfoCode[2]);
            }
            if(pageInfoCode.length > 1){
                pagePathDataEntry.setPageCode(pageInfoCode[1]);
            }
            pagePathDataEntry.setSectionCode(pageInfoCode[0]);
        }
        if(pagePathDataEntry != null){
            if(immediate){
                EventAssistHelper.customEventsImmediateReport(event,pagePathDataEntry,null,params);
            }else{
                EventAssistHelper.customEventsReport(event,pagePathDataEntry,null,params);
            }
        }else{
            // Without page codes the event goes to BaseSharjahAssistHelper with its boolean
            // argument fixed to false.
            if(immediate){
                BaseSharjahAssistHelper.customEventsImmediateReport(event,false,params);
            }else{
                BaseSharjahAssistHelper.customEventsReport(event,false,params);
            }
        }

    }

    @Override
    public void recordEventWidthTime(String event, String[] pageInfoCode, long createTime, long playTime, Map<String, String> params, boolean immediate) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("isDebug", BaseHelper.isDebugAll() ? "1" : "0");
        PagePathDataEntry pagePathDataEntry = null;
        if (pageInfoCode != null && pageInfoCode.length > 0) {
            pagePathDataEntry = new PagePathDataEntry();
            if (pageInfoCode.length > 2) {
                pagePathDataEntry.setAreaCode(pageInfoCode[2]);
            }
            if (pageInfoCode.length > 1) {
                pagePathDataEntry.setPageCode(pageInfoCode[1]);
            }
            pagePathDataEntry.setSectionCode(pageInfoCode[0]);
        }
        LogUtil.printBorder().logWithTag(SharjahManager.sharjahTag, "中台统计:recordEventWidthTime", event, pageInfoCode, "createTime:"+createTime, "playTime:"+playTime,params);
        if (pagePathDataEntry != null) {
            if (immediate) {
                // playTime arrives in milliseconds and is truncated to whole seconds before the
                // int cast: 2500 becomes 2, and anything under 1000 becomes 0.
                EventAssistHelper.customEventsImmediateReportWithTime(event, pagePathDataEntry, null,false,createTime,(int) TimeUnit.MILLISECONDS.toSeconds(playTime), params);
            } else {
                EventAssistHelper.customEventsReportWithTime(event, pagePathDataEntry, null,false, createTime,(int) TimeUnit.MILLISECONDS.toSeconds(playTime),params);
            }
        } else {
            if (immediate) {
                BaseSharjahAssistHelper.customEventsImmediateReportWithTime(event, false,false,createTime,(int) TimeUnit.MILLISECONDS.toSeconds(playTime),params);
            } else {
                BaseSharjahAssistHelper.customEventsReportWithTime(event, false,false,createTime,(int) TimeUnit.MILLISECONDS.toSeconds(playTime),params);
            }
        }
    }


}
