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
     * Set by the page; MarketUtil opens the store on any network.
     */
    public boolean isNetUseTrafficToOpenMarket;
    /**
     * The recommendation's analytics labels (RecommendAnalysis.getAnalysisBeanList).
     */
    public List<String> analysisBeanList;
}
