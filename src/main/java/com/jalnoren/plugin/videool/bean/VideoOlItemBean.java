package com.jalnoren.plugin.videool.bean;

/**
 * One video of a list: its id, name and, where the list carries it, its play url.
 */
public class VideoOlItemBean {
    public String id;
    public String name;
    public String url;

    public VideoOlItemBean() {
    }

    public VideoOlItemBean(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }
}
