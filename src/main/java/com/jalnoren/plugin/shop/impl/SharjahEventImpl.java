/*
 * Forwards analytics events to the sharjah recorder from AnalysisManager. Any exception is caught
 * and printed, so a recording failure never reaches the caller.
 */
package com.jalnoren.plugin.shop.impl;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.eshop.analyse.sharjah.ISharjahEvent;

import java.util.Map;

public class SharjahEventImpl implements ISharjahEvent {
    @Override // com.ralbetec.jalnoren.eshop.analyse.sharjah.ISharjahEvent
    public void recordEvent(String eventId, String[] pages, Map<String, String> params) {
        try {
            AnalysisManager.sharjah().recordEvent(eventId, pages, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
