/*
 * Holds registry keys for modules. ModuleAccessor looks modules up by these, and
 * ModuleManager.checkDependencies treats base and network as always present. The string value, not
 * the field name, is what must match registration: appDetail is "app_detail" and deviceAar is
 * "deviceaar".
 */
package com.ralbetec.android.base;

public class ModuleNames extends ModuleBase {
    public final static String base = "base";
    public static final String privacy = "privacy";
    public static final String domain = "domain";
    public static final String network = "network";

    /**
     * Multi-word values use an underscore, as in "app_detail", "network_change" and
     * "account_base".
     */
    public static final String appDetail = "app_detail";

    public static final String device = "device";
    public static final String navigation = "navigation";
    public static final String mvp = "mvp";

    public static final String appManager = "app_manager";
    public static final String networkChange = "network_change";
    public static final String browser = "browser";
    public static final String config = "config";
    public static final String download = "download";
    public static final String video = "video";
    public static final String bugly = "bugly";

    public static final String analysisUmeng = "analysis_umeng";
    public static final String analysisAiolos = "analysis_aiolos";
    public static final String analysisGrowingio = "analysis_growingio";
    public static final String analysisSharjah = "analysis_sharjah";

    public static final String deviceAar = "deviceaar";
    public static final String accountBase = "account_base";
    public static final String accountShanyan = "account_shanyan";
    public static final String accountStory = "account_story";
    public static final String accountSong = "account_song";

    public static final String payBase = "pay_base";
    public static final String payAli = "pay_ali";
    public static final String payWx = "pay_wx";
    public static final String payHuawei = "pay_huawei";
    public static final String payMi = "pay_mi";

    public static final String share = "share";

    /**
     * The throw prevents instances, even reflective ones; only the static constants are used.
     */
    private ModuleNames(){
        throw new UnsupportedOperationException("can't instantiate ...");
    }
}
