package com.ralbetec.jalnoren.subscribe.base.bean;

/**
 * Where a purchase or subscribe page was opened from (page and place on it), for its statistics.
 */
public class SubscribeSourceRouteBean {
    private final String page;
    private final String position;

    public SubscribeSourceRouteBean(String page, String position) {
        this.page = page;
        this.position = position;
    }
}
