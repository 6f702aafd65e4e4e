/*
 * Every public record method builds a parameter map and funnels into record(). record() drops the
 * event while no ISharjahEvent is registered; otherwise it copies the map, adds the current source
 * and passes the page name as a one-element array. The source is shared state: setSharjahBean or
 * updateSource replaces it, and the new value applies to every event recorded afterwards. HOME and
 * DETAIL name the page for most events, while pay and bottom events take the page from the caller.
 */
package com.ralbetec.jalnoren.eshop.analyse;

import android.text.TextUtils;

import com.ralbetec.jalnoren.eshop.analyse.sharjah.ISharjahEvent;
import com.ralbetec.jalnoren.eshop.bean.EshopSharjahBean;
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * The shop's analytics events (home page, detail, bottom banner, payment), each with the source
 * the shop was opened from, handed to the host's ISharjahEvent. Without one nothing is recorded.
 */
public class SharjahEventManager {
    private static final SharjahEventManager INSTANCE = new SharjahEventManager();
    private static final String HOME = "商城首页";
    private static final String DETAIL = "商城详情页";
    private ISharjahEvent imp;
    /**
     * Never null, because updateSource turns null into "", so record() always adds a non-null
     * source.
     */
    private String source = "";

    public static SharjahEventManager get() {
        return INSTANCE;
    }

    /**
     * Replaces any earlier implementation; passing null turns recording off again, since record()
     * checks for null.
     */
    public void registerShajiahImp(ISharjahEvent imp) {
        this.imp = imp;
    }

    public void setSharjahBean(EshopSharjahBean bean) {
        // A null bean clears the source to "" rather than keeping the previous one.
        updateSource(bean == null ? "" : bean.source);
    }

    public void updateSource(String source) {
        this.source = source == null ? "" : source;
    }

    public void recordHomeEnter() {
        record("eshop_page_enter", HOME, new HashMap<>());
    }

    /**
     * The time on a page since start, in seconds.
     */
    public void recordStayTime(long start, String page, String productId, String productName) {
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("productName", productName);
        // Integer division truncates: a start 2,500 ms ago gives duration "2". A start later than
        // now gives a negative value.
        params.put("duration", String.valueOf((System.currentTimeMillis() - start) / 1000));
        record("eshop_stay_time", page, params);
    }

    public void recordHomeItemClick(SharjahEvent event) {
        // Passes the event's own map; record() copies it before adding the source, so the event
        // itself is left unchanged.
        record("eshop_click", HOME, event.getParams());
    }

    public void recordHomeItemClickFeedback(SharjahEvent event) {
        record("eshop_click_feedback", HOME, event.getParams());
    }

    public void recordHomePageShow(SharjahEvent event) {
        record("eshop_show", HOME, event.getParams());
    }

    public void recordPurchasedShow(Map<String, String> params) {
        record("eshop_purchased_show", HOME, params);
    }

    public void recordDetailClick(String[] buttons, Map<String, String> params) {
        // Copied so the caller's map does not get the button key; buttons {"pay", "free"} become
        // "pay,free".
        Map<String, String> map = new HashMap<>(params);
        map.put("button", TextUtils.join(",", buttons));
        record("eshop_click", DETAIL, map);
    }

    public void recordDetailClickFeedback(SharjahEvent event) {
        record("eshop_click_feedback", DETAIL, event.getParams());
    }

    public void recordDetailShow(String fromPage, SharjahEvent event) {
        // copy() keeps the "from" key out of the caller's event.
        record("eshop_show", DETAIL, event.copy().put("from", fromPage).getParams());
    }

    public void recordDetailEnter(SharjahEvent event) {
        record("eshop_page_enter", DETAIL, event.getParams());
    }

    public void recordPayFail(String from, SharjahEvent event) {
        record("eshop_pay_fail", from, event.getParams());
    }

    public void recordPaySuccess(String from, SharjahEvent event) {
        record("eshop_pay_success", from, event.getParams());
    }

    public void recordBottomShow(String from, String name) {
        record("eshop_bottom_show", from, bottomParams(name));
    }

    public void recordBottomClick(String from, String name) {
        record("eshop_bottom_click", from, bottomParams(name));
    }

    private Map<String, String> bottomParams(String name) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        return params;
    }

    private void record(String eventId, String page, Map<String, String> params) {
        if (imp == null) {
            return;
        }
        // Copying keeps the "source" key out of the caller's map, which for the SharjahEvent
        // methods is the event's own live map. A "source" already in params is overwritten.
        Map<String, String> map = new HashMap<>(params);
        map.put("source", source);
        imp.recordEvent(eventId, new String[]{page}, map);
    }
}
