package com.jalnoren.plugin.videool.bean;

/**
 * The play details of one video: the url to play.
 */
public class VideoOlInfoBean {
    private String id;
    private String url;

    public VideoOlInfoBean() {
    }

    public VideoOlInfoBean(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
