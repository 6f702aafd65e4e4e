/*
 * Holds the shop's server endpoints as two domain configurations, each with separate hosts for
 * dev, debug, pre-release and release. Only the shop domain is registered with the API_TAG tag.
 * Full endpoint URLs are formed by appending a fixed path to the host that the domain's getUrl
 * returns, so the path must keep its leading slash.
 */
package com.ralbetec.jalnoren.eshop.network;

import com.ralbetec.jalnoren.baseservice.net.BBDomain;

/**
 * 商城模块API接口地址配置类
 */
public class EshopApiUrls {

    /** 商城域名标签 */
    public static final String API_TAG = "eshopApi";

    /** 商城域名配置 */
    public static final BBDomain eshopDomain = new BBDomain.Builder()
            .setTitle("商城域名")
            .setTag(API_TAG)
            .setDevDomain("https://matrixdataapi.development.platform.kidsapp.example")
            .setDebugDomain("https://matrixdataapi.development.platform.kidsapp.example")
            .setPreDomain("https://matrixdataapi.staging.platform.kidsapp.example")
            .setReleaseDomain("https://matrixdataapi.kidsapp.example")
            .build();

    /** 国内用户配置管理域名配置 */
    public static final BBDomain userConfigDomain = new BBDomain.Builder()
            .setTitle("国内用户配置管理域名")
            .setDevDomain("https://udb.development.platform.kidsapp.example")
            .setDebugDomain("https://udb.development.platform.kidsapp.example")
            .setPreDomain("https://udb.development.platform.kidsapp.example")
            .setReleaseDomain("https://udbconfig.kidsapp.example")
            .build();


    /**
     * API路径配置接口
     * 定义所有API接口的相对路径
     */
    public interface EshopApiPaths {
        /** 获取商城页面数据路径 */
        String PAGE_DATA_PATH = "/PageCenter/PageData";
        /** 获取应用内支付商品信息路径 */
        String IN_APP_GOODS_PATH = "/InAppApi/GetInAppGoods";
    }

    /**
     * 获取商城页面数据的完整URL
     * @return 商城页面数据API的完整地址
     */
    public static String getPageDataUrl() {
        // For example, getUrl's host followed by "/PageCenter/PageData" gives the page-data
        // endpoint; the environment is chosen inside the domain object.
        return eshopDomain.getUrl() + EshopApiPaths.PAGE_DATA_PATH;
    }

    /**
     * 获取应用内支付商品信息的完整URL
     * @return 应用内支付商品信息API的完整地址
     */
    public static String getInAppGoodsUrl() {
        // The in-app goods path is served by the user-config domain, not by the shop domain.
        return userConfigDomain.getUrl() + EshopApiPaths.IN_APP_GOODS_PATH;
    }
}
