/*
 * Holds, for one purchase, whether it started on the home page and two template events. The page
 * name and the default view label follow from that flag. The event getters hand out copies with
 * one extra parameter, so the templates stay unchanged across several reports.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * Where a payment was started (home page or detail) with the events to report its steps.
 */
public class EshopAnalyse {
    private final boolean homePage;
    private final SharjahEvent payEvent;
    private final SharjahEvent actionEvent;
    private final String aioKey;
    private String fromView;

    public EshopAnalyse(boolean homePage, SharjahEvent payEvent, SharjahEvent actionEvent, String aioKey) {
        this.homePage = homePage;
        this.payEvent = payEvent;
        this.actionEvent = actionEvent;
        this.aioKey = aioKey;
        // Default view label chosen by start page; setFromView can overwrite it later, while
        // getFromPage stays tied to homePage.
        this.fromView = homePage ? "首页购买" : "详情页购买";
    }

    public boolean isHomePage() {
        return homePage;
    }

    public String getFromPage() {
        return homePage ? "商城首页" : "商城详情页";
    }

    public String getFromView() {
        return fromView;
    }

    public void setFromView(String fromView) {
        this.fromView = fromView;
    }

    public String getAioKey() {
        return aioKey;
    }

    public SharjahEvent getPayEvent() {
        return payEvent;
    }

    public SharjahEvent getPayEventWithFailMsg(String failMsg) {
        // Returns a copy, so repeated failures with different messages never add failMsg to the
        // stored event; a null failMsg leaves the key out.
        return payEvent.copy().put("failMsg", failMsg);
    }

    public SharjahEvent getActionEvent(String action) {
        // Same copy-then-put pattern, so each call yields a fresh event with only its own action.
        return actionEvent.copy().put("action", action);
    }
}
