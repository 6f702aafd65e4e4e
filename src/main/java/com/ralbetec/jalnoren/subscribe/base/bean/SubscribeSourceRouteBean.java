package com.ralbetec.jalnoren.subscribe.base.bean;

/**
 * Where a purchase or subscribe page was opened from (page and place on it, the goods asked for
 * and the caller's platform), for its statistics.
 */
public class SubscribeSourceRouteBean {
    private final String page;
    private final String position;
    private String productId = "";
    private String platform = "";

    public SubscribeSourceRouteBean(String page, String position) {
        this.page = page;
        this.position = position;
    }

    public SubscribeSourceRouteBean(String page, String position, String productId, String platform) {
        this(page, position);
        this.productId = productId;
        this.platform = platform;
    }

    public String getPage() {
        return page;
    }
}
