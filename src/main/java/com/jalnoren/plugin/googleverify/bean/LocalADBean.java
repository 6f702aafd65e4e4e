/*
 * Plain data holder for one local ad, with fields for image ads, video ads, the quiz part and the
 * "点除" part. Every field is a String except three lists. No field is parsed, validated or
 * defaulted here, so callers must handle nulls and compare raw text values.
 */
package com.jalnoren.plugin.googleverify.bean;

import java.util.List;

/**
 * @Description: 本地广告实体。图片广告用、视频广告用
 */
public class LocalADBean {

    /**
     * Ad identifier, kept exactly as given.
     */
    private String adId;
    //	图片广告的URL
    private String image;
    //应用下载链接
    private String appLink;
    //应用名称
    private String appName;
    //应用跳转方式
    private String openType;
    /**
     * Stored as given with no format check, like adKey and vertiserId below.
     */
    private String appKey;
    //	活动开始时间
    private String startTime;
    //活动结束时间
    private String endTime;
    //广告出现状态
    private String welcomeStatus;
    //    用于判断广告跳转类型
    private String adType;
    private String adKey;
    private String vertiserId;
	/* 处理视频广告部分字段*/

    // 视频资源存放的文件夹路径
    private String folderPath;
    // 曝光地址
    private String exposureUrl;
    // 点击监测
    private String clickUrl;

    /* 魔力答题部分*/
    private String isSystemBrowser;
    /**
     * Kept as given, and not resolved or checked here.
     */
    private String openUrl;
    /**
     * Each entry is one QBankBean record: a name, a background image, and the URLs of the right
     * and wrong answer images.
     */
    private List<QBankBean> qbank;
    //视频对象
    private List<MaterialBean> mvMaterialList;
    /**
     * A plain string with no link to the other image fields enforced here.
     */
    private String leftImage;

    /*点除部分*/
    private String mvAdPos;
    //点除集合
    private List<PmaterialBean> pmaterial;

    public String getLeftImage() {
        return leftImage;
    }

    public void setLeftImage(String leftImage) {
        this.leftImage = leftImage;
    }

    public String getIsSystemBrowser() {
        return isSystemBrowser;
    }

    public void setIsSystemBrowser(String isSystemBrowser) {
        this.isSystemBrowser = isSystemBrowser;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    /**
     * The setters store the list reference they receive and the getters return that same
     * reference, so changing the returned list changes this bean.
     */
    public List<MaterialBean> getMvMaterialList() {
        return mvMaterialList;
    }

    public void setMvMaterialList(List<MaterialBean> mvMaterialList) {
        this.mvMaterialList = mvMaterialList;
    }

    public String getMvAdPos() {
        return mvAdPos;
    }

    public void setMvAdPos(String mvAdPos) {
        this.mvAdPos = mvAdPos;
    }

    /**
     * This is null until it is set, so check it before iterating.
     */
    public List<PmaterialBean> getPmaterial() {
        return pmaterial;
    }

    public void setPmaterial(List<PmaterialBean> pmaterial) {
        this.pmaterial = pmaterial;
    }

    public String getExposureUrl() {
        return exposureUrl;
    }

    public void setExposureUrl(String exposureUrl) {
        this.exposureUrl = exposureUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    /**
     * The quiz list is null until set; an empty list and a null list are different states for
     * callers.
     */
    public List<QBankBean> getQbank() {
        return qbank;
    }

    public void setQbank(List<QBankBean> qbank) {
        this.qbank = qbank;
    }

    public String getVertiserId() {
        return vertiserId;
    }

    public void setVertiserId(String vertiserId) {
        this.vertiserId = vertiserId;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getWelcomeStatus() {
        return welcomeStatus;
    }

    public void setWelcomeStatus(String welcomeStatus) {
        this.welcomeStatus = welcomeStatus;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

}
