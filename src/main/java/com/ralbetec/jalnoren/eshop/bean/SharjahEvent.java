/*
 * Wraps an ordered parameter map for one analytics event. The constructor and put fill it,
 * skipping null values, and CREATE's factory methods set the keys each kind of event needs.
 * getParams returns the live map, so changes to it show in the event; copy() gives a separate
 * event for adding keys without touching a shared template.
 */
package com.ralbetec.jalnoren.eshop.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One shop analytics event: its parameters (goods, style, place, action ...). CREATE builds the
 * shop's events.
 */
public class SharjahEvent {
    public static final Creator CREATE = new Creator();

    /**
     * Insertion order is kept, so parameters come out as productId, productName, style, place,
     * action (each only if non-null), then any added later.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public SharjahEvent(String productId, String productName, String style, String place, String action) {
        put("productId", productId).put("productName", productName).put("style", style)
                .put("place", place).put("action", action);
    }

    /**
     * Sets a parameter; a null value leaves it out.
     */
    public SharjahEvent put(String key, String value) {
        // Putting null does not remove an earlier value for the key; the old one stays.
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public SharjahEvent copy() {
        // All-null arguments add nothing, so the copy holds exactly the source's entries in the
        // same order.
        SharjahEvent event = new SharjahEvent(null, null, null, null, null);
        event.params.putAll(params);
        return event;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public static final class Creator {
        public SharjahEvent click(String place, String goodsId, String goodsName, String style, String selectStyle) {
            // action is null here, so that key is absent, and selectStyle is stored under
            // "select".
            return new SharjahEvent(goodsId, goodsName, style, place, null).put("select", selectStyle);
        }

        public SharjahEvent clickV2(String goodsId, String goodsName, String style, String select, String goodsState, String btnState, String place) {
            // goodsState is stored under "goodState", not "goodsState".
            return click(place, goodsId, goodsName, style, select).put("goodState", goodsState).put("btnState", btnState);
        }

        public SharjahEvent clickFeedback(String goodsId, String goodsName, String action) {
            return new SharjahEvent(goodsId, goodsName, null, null, action);
        }

        public SharjahEvent detailClickFeedback(String goodsId, String goodsName, String action) {
            // Same keys as clickFeedback; only the method name differs.
            return clickFeedback(goodsId, goodsName, action);
        }

        public SharjahEvent pay(String goodsId, String goodsName, String style, String pageCode) {
            // pageCode goes under "page", the same key showV2 uses for pageName.
            return new SharjahEvent(goodsId, goodsName, style, null, null).put("page", pageCode);
        }

        public SharjahEvent show(String goodsId, String goodsName, String style) {
            return new SharjahEvent(goodsId, goodsName, style, null, null);
        }

        public SharjahEvent showV2(String place, String goodsId, String goodsName, String style, String pageName, String moduleName) {
            return new SharjahEvent(goodsId, goodsName, style, place, null).put("page", pageName).put("module", moduleName);
        }

        public SharjahEvent detailShow(String goodsId, String goodsName, String btn1, String btn2) {
            return new SharjahEvent(goodsId, goodsName, null, null, null).put("button1", btn1).put("button2", btn2);
        }
    }
}
