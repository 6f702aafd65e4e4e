package com.jalnoren.bean;

import java.util.List;

/**
 * An app to open from a recommendation: appKey is its package name, url its page or download.
 */
public class OpenAppBean {
    public String appKey;
    public String url;
    /**
     * Where the recommendation was shown (e.g. "38" the activity card page) and the ad kind.
     */
    public String type;
    public String adType;
    /**
     * The source key the page gives the download url.
     */
    public String sk;
    /**
     * True lets the store open on mobile data without asking.
     */
    public boolean isNetUseTrafficToOpenMarket;
    /**
     * The analytics labels sent with each step of opening the app.
     */
    public List<String> analysisBeanList;
}
