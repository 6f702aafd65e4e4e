package com.jalnoren.plugin.googlewebview.base.bean;

/**
 * An activity card (Intent extra "acBeanStr" of WebViewActivity): its page and the code the page's
 * token is made from.
 */
public class WebViewActivityCardBean {
    private String id;
    private String type;
    private String url;
    private String code;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "WebViewActivityCardBean{id='" + id + "', type='" + type + "', url='" + url + "', code='" + code + "'}";
    }
}
