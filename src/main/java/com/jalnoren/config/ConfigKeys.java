package com.jalnoren.config;

/**
 * Keys of the app's remote config entries (ConfigManager).
 */
public class ConfigKeys {
    /**
     * The logo wall's background images: {"bg": url, "tbBg": url for large screens}.
     */
    public static final String WALL_VIEW_BG = "wallViewBg";
    /**
     * The home page's custom icon: [{"icon", "title", "url", "needVerify"}].
     */
    public static final String CONTACT_PUSH_ICON = "contactPushIcon";
    /**
     * The remove-ads entries: {"WelcomeRight": {"isShow", "showType", "entryImage"}}.
     */
    public static final String REMOVE_AD_ENTRY = "removeAdEntry";
    /**
     * The remove-ads goods the app sells: {"noAd": bool, "unlockAll": bool}.
     */
    public static final String REMOVE_AD_GOODS = "removeAdGoods";
    /**
     * App-wide switches: {"wallViewHideSvga": bool}.
     */
    public static final String COMMON_CONFIG = "commonConfig";
}
