package com.jalnoren.bean;

/**
 * The events of a subscribe entry, with their analytics label.
 */
public enum SubscribeEventType {
    EXPOSURE("曝光"),
    CLICK("点击");

    public final String des;

    SubscribeEventType(String des) {
        this.des = des;
    }
}
