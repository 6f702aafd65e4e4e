/*
 * String names of PersistCache stores and entries, plus one numeric limit, shared by the config
 * library. The data-process manager uses the V2 names: globalConfigV2Key prefixes each product's
 * store name, appConfigBeanV2Key holds the raw server beans, and appConfigDataProcessV2Key holds
 * the processed result.
 */
package com.ralbetec.android.config.library;

public class ConfigKeys {
    public static final String globalConfig = "global_config";
    /**
     * Joined with "_" and the product ID to form each per-product store name. Changing it would
     * leave configs already stored under the old name unreachable.
     */
    public static final String globalConfigV2Key = "global_config_V2";
    public static final String grayReleasePercentValue = "grayReleasePercentValue";
    public static final String appConfigBean = "app_config_bean";
    public static final String appConfigBeanV2Key = "app_config_bean_V2";
    public static final String appConfigDataProcess = "app_config_data_process";
    public static final String appConfigDataProcessV2Key = "app_config_data_process_V2";
    public static final String appVersionCode = "app_version_code";
    public static final String basicPackageInfoBean = "basicPackageInfoBean";

    public static final String appGlobalConfig = "appGlobalConfig";
    public static final int defaultLimit = 10000;

    public static final String grayReleassePercent = "grayReleasePercent";
    public static final String grayReleaseRemindVer = "grayReleaseRemindVer";
    public static final String grayReleaseRemindTimes = "grayReleaseRemindTimes";
    public static final String grayReleaseIsRemind = "grayReleaseIsRemind";

    public static final String softUpdateRemindVer = "SoftUpdateRemindVer";
    public static final String softUpdateIsRemind = "SoftUpdateIsRemind";

    public static final String marketCommentRemindVer = "marketCommentRemindVer";
    public static final String marketCommentRemindTimes = "marketCommentRemindTimes";
    public static final String marketCommentIsRemind = "marketCommentIsRemind";
    public static final String marketCommentRemindThisTime = "marketCommentRemindThisTime";
}
