package com.jalnoren.bean;

/**
 * An app to open from a recommendation: appKey is its package name, url its page or download.
 */
public class OpenAppBean {
    public String appKey;
    public String url;
}
