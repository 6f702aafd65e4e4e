package com.ralbetec.jalnoren.baseservice.bean;

/**
 * One self-promotion item as the host sees it (an app to recommend, with its icon), or, with
 * places set, the answer to a pending click of that place (go on, or cancel).
 */
public class WeMediaData {
    private String appKey;
    private String localImagePath;
    private String jumpMarketPackageName;
    private String tag;
    private String places;
    private boolean cancel;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public void setJumpMarketPackageName(String jumpMarketPackageName) {
        this.jumpMarketPackageName = jumpMarketPackageName;
    }

    /**
     * "1" new, "2" hot, else none.
     */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPlaces() {
        return places;
    }

    public void setPlaces(String places) {
        this.places = places;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
