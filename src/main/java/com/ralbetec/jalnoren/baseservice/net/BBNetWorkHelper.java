/*
 * Keeps the table of backend base addresses, one BBDomain per service with an address for each
 * environment (dev, debug, pre, release). The helpers return a domain's URL, join API paths onto
 * it with concat, or fetch the NetworkManager instance keyed by the domain's tag, using the
 * default instance when the tag is empty. The active environment comes from getDomainState, which
 * checks a system property first and otherwise reads a value stored through DefaultSpUtil once per
 * process. Per-tag states are stored under the global key plus a dot and the tag. mDomainList is a
 * separate registry, filled through addDomain and searched by tag, reset or copied by the methods
 * below.
 */
package com.ralbetec.jalnoren.baseservice.net;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.DefaultSpUtil;
import com.ralbetec.jalnoren.bbnetwork.INetwork;
import com.ralbetec.jalnoren.network.NetworkManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络工具类
 */
public class BBNetWorkHelper {

    /**
     * Separator that concat places exactly once between the base and each path piece.
     */
    private static final String URL_SEPARATOR = "/";
    // 域名状态
    private static final String DOMAIN_STATE_KEY = "BBNetWorkHelper.DomainState";
    /**
     * System property that, when non-empty, replaces the stored state on every getDomainState
     * call, with no restart needed.
     */
    private static final String DOMAIN_STATE_KEY_PROP = "debug.jalnoren.domain.state";
    private static final String DOMAIN_STATE_VALUE_PROP_DEBUG = "DEBUG";
    private static final String DOMAIN_STATE_VALUE_PROP_DEV = "DEV";
    private static final String DOMAIN_STATE_VALUE_PROP_PRE = "PRE";
    private static final String DOMAIN_STATE_VALUE_PROP_RELEASE = "RELEASE";
    // 本机服务地址（域名状态为LOCAL时所有请求发往此处）
    private static final String DOMAIN_LOCAL_URL_PROP = "debug.jalnoren.domain.local";

    /**
     * CopyOnWriteArrayList lets getDomain(String), getDomainList and resetDomainState iterate over
     * a snapshot while addDomain runs on another thread, without ConcurrentModificationException.
     */
    private static final List<BBDomain> mDomainList = new CopyOnWriteArrayList<>();

    /**
     * hasInit and mDomainState together form the double-checked cache in getDomainState; both are
     * volatile so a thread that sees hasInit true also sees the normalized state.
     */
    private static volatile boolean hasInit = false;
    private static volatile String mDomainState = DomainState.UnDefined;

    public static String TAG = "BBNetWorkHelper";

    /**
     * Built without a tag, so getNetWorkManager(DomainType.Common) ends up on the default
     * NetworkManager instance if BBDomain keeps the tag empty.
     */
    private static final BBDomain commonDomain = new BBDomain.Builder()
            .setTitle("全局通用域名")
            .setDevDomain("https://app-api.dev.appvendor.example")
            .setDebugDomain("https://app-api.beta.appvendor.example")
            .setPreDomain("https://app-api.sim.appvendor.example")
            .setReleaseDomain("https://app-api.appvendor.example")
            .build();

    /**
     * The tag is passed to the Builder constructor here instead of through setTag; either way it
     * is the key that NetworkManager.getInstance(tag) looks up.
     */
    private static final BBDomain accountDomain = new BBDomain.Builder("framework_account_rx_json")
            .setTitle("账号域名")
            .setDevDomain("https://pay-api.dev.appvendor.example")
            .setDebugDomain("https://pay-api.beta.appvendor.example")
            .setPreDomain("https://pay-api.sim.appvendor.example")
            .setReleaseDomain("https://pay-api.appvendor.example")
            .build();

    /**
     * Has no title, unlike most domains here; the tag alone identifies it.
     */
    private static final BBDomain userDomain = new BBDomain.Builder("framework_user_rx_json")
            .setDevDomain("https://user-api.dev.appvendor.example")
            .setDebugDomain("https://user-api.beta.appvendor.example")
            .setPreDomain("https://user-api.sim.appvendor.example")
            .setReleaseDomain("https://user-api.appvendor.example")
            .build();

    /**
     * Dev and debug share one address; pre and release share another.
     */
    private static final BBDomain packagedataDomain = new BBDomain.Builder()
            .setTag("framework_packagedata_rx_json")
            .setDevDomain("https://packagedatatestapi.development.platform.appvendor.example")
            .setDebugDomain("https://packagedatatestapi.development.platform.appvendor.example")
            .setPreDomain("https://packagedataapi.appvendor.example")
            .setReleaseDomain("https://packagedataapi.appvendor.example")
            .build();

    /**
     * As with packagedataDomain, only two distinct addresses cover the four environments.
     */
    private static final BBDomain mediadataDomain = new BBDomain.Builder()
            .setTag("framework_mediadata_rx_json")
            .setDevDomain("https://mediadata.Development.platform.appvendor.example")
            .setDebugDomain("https://mediadata.Development.platform.appvendor.example")
            .setPreDomain("https://api-mediadata.appvendor.example")
            .setReleaseDomain("https://api-mediadata.appvendor.example")
            .build();

    /**
     * welcomeAudioPlayDomain holds the same four addresses under a different tag, so each gets its
     * own network instance.
     */
    private static final BBDomain audioDataDomain = new BBDomain.Builder()
            .setTag("framework_audiodata_rx_json")
            .setDevDomain("https://api-audiodata.development.platform.appvendor.example")
            .setDebugDomain("https://api-audiodata.development.platform.appvendor.example")
            .setPreDomain("https://api-audiodata.staging.platform.appvendor.example")
            .setReleaseDomain("https://api-audiodata.appvendor.example")
            .build();

    /**
     * configDomain below repeats these four addresses under its own tag.
     */
    private static final BBDomain functiondataDomain = new BBDomain.Builder()
            .setTag("framework_function_rx_json")
            .setDevDomain("https://pagedata.development.platform.appvendor.example")
            .setDebugDomain("https://pagedata.development.platform.appvendor.example")
            .setPreDomain("https://pagedataapi.appvendor.example")
            .setReleaseDomain("https://pagedataapi.appvendor.example")
            .build();

    /**
     * Same addresses as functiondataDomain; only the tag differs.
     */
    private static final BBDomain configDomain = new BBDomain.Builder()
            .setTag("framework_config_json")
            .setDevDomain("https://pagedata.development.platform.appvendor.example")
            .setDebugDomain("https://pagedata.development.platform.appvendor.example")
            .setPreDomain("https://pagedataapi.appvendor.example")
            .setReleaseDomain("https://pagedataapi.appvendor.example")
            .build();

    // 账号数据同步域名(矩阵)
    private static final BBDomain accountSyncDomain = new BBDomain.Builder()
            .setTag("framework_account_sync_rx_json")
            .setTitle("账号数据同步")
            .setDevDomain("https://matrixdataapi.development.platform.appvendor.example")
            .setDebugDomain("https://matrixdataapi.development.platform.appvendor.example")
            .setPreDomain("https://matrixdataapi.staging.platform.appvendor.example")
            .setReleaseDomain("https://matrixdataapi.appvendor.example")
            .build();

    /**
     * Identical to accountSyncDomain except for the release address and tag.
     */
    private static final BBDomain accountSyncCnDomain = new BBDomain.Builder()
            .setTag("framework_account_sync_cn_rx_json")
            .setTitle("矩阵用户数据相关域名-国内产品")
            .setDevDomain("https://matrixdataapi.development.platform.appvendor.example")
            .setDebugDomain("https://matrixdataapi.development.platform.appvendor.example")
            .setPreDomain("https://matrixdataapi.staging.platform.appvendor.example")
            .setReleaseDomain("https://matrixdataapi-cn.appvendor.example")
            .build();

    /**
     * These addresses end with a slash; concat checks for one before adding another, so
     * getZtAccountUrl does not double it.
     */
    private static final BBDomain ztAccountDomain = new BBDomain.Builder()
            .setTag("framework_zt_account_rx_json")
            .setTitle("中台账号")
            .setDevDomain("https://udb.development.platform.appvendor.example/")
            .setDebugDomain("https://udb.development.platform.appvendor.example/")
            .setPreDomain("https://udb.appvendor.example/")
            .setReleaseDomain("https://udb.appvendor.example/")
            .build();

    // App配置数据
    private static final BBDomain appDataConfigDomain = new BBDomain.Builder()
            .setTag("framework_app_data_config_json")
            .setTitle("App配置数据")
            .setDevDomain("https://appdataconfig.development.platform.appvendor.example")
            .setDebugDomain("https://appdataconfig.development.platform.appvendor.example")
            .setPreDomain("https://appdataconfig.appvendor.example/")
            .setReleaseDomain("https://appdataconfig.appvendor.example/")
            .build();

    // 在线客服域名
    private static final BBDomain customServiceDomain = new BBDomain.Builder()
            .setTag("framework_custom_service_json")
            .setTitle("在线客服")
            .setDevDomain("https://h5.dev.appvendor.example/customer/v2?isMatrix=1")
            .setDebugDomain("https://h5.beta.appvendor.example/customer/v2?isMatrix=1")
            .setPreDomain("https://h5.sim.appvendor.example/customer/v2?isMatrix=1")
            .setReleaseDomain("https://cdnjs.appvendor.example/customer/v2?isMatrix=1")
            .build();

    // 退款域名
    private static final BBDomain refundDomain = new BBDomain.Builder()
            .setTag("framework_refund_json")
            .setTitle("退款")
            .setDevDomain("https://h5.dev.appvendor.example/combineVip/#/h5/refund/index_and")
            .setDebugDomain("https://h5.beta.appvendor.example/combineVip/#/h5/refund/index_and")
            .setPreDomain("https://h5.sim.appvendor.example/combineVip/#/h5/refund/index_and")
            .setReleaseDomain("https://cdnjs.appvendor.example/combineVip/#/h5/refund/index_and")
            .build();

    // 奇妙商城域名
    private static final BBDomain wonderfulMallDomain = new BBDomain.Builder()
            .setTag("framework_wonderful_mall_json")
            .setTitle("奇妙商城")
            .setDevDomain("https://h5.dev.appvendor.example/mall/index")
            .setDebugDomain("https://h5.beta.appvendor.example/mall/index")
            .setPreDomain("https://h5.sim.appvendor.example/mall/index")
            .setReleaseDomain("https://cdnjs.appvendor.example/mall/index")
            .build();

    // 欢迎页音频播放域名
    private static final BBDomain welcomeAudioPlayDomain = new BBDomain.Builder()
            .setTag("framework_welcome_audio_play_json")
            .setTitle("欢迎页音频播放")
            .setDevDomain("https://api-audiodata.development.platform.appvendor.example")
            .setDebugDomain("https://api-audiodata.development.platform.appvendor.example")
            .setPreDomain("https://api-audiodata.staging.platform.appvendor.example")
            .setReleaseDomain("https://api-audiodata.appvendor.example")
            .build();

    // 贝壳识字数据请求
    private static final BBDomain characterDomain = new BBDomain.Builder()
            .setTag("framework_character_json")
            .setTitle("贝壳识字")
            .setDevDomain("")
            .setDebugDomain("https://betaaccount.partner.example/")
            .setPreDomain("")
            .setReleaseDomain("https://account.partner.example/")
            .build();

    /**
     * Some addresses end with a slash and the debug one does not; concat gives the same join in
     * both cases.
     */
    private static final BBDomain freeCharacterDomain = new BBDomain.Builder()
            .setTag("framework_free_character_json")
            .setTitle("宝宝学汉字")
            .setDevDomain("https://chinese-free.dev.appvendor.example/")
            .setDebugDomain("https://chinese-free.beta.appvendor.example")
            .setPreDomain("")
            .setReleaseDomain("https://chinese-free.appvendor.example/")
            .build();

    /**
     * Comparison is exact and case-sensitive. Anything other than the five concrete states,
     * including null, maps to UNDEFINED.
     */
    private static String checkState(String state) {
        // Each match returns the argument itself, so callers can compare the result against the
        // DomainState constants.
        if (TextUtils.equals(state, DomainState.Debug)) {
            return state;
        }
        if (TextUtils.equals(state, DomainState.Dev)) {
            return state;
        }
        if (TextUtils.equals(state, DomainState.Pre)) {
            return state;
        }
        if (TextUtils.equals(state, DomainState.Release)) {
            return state;
        }
        if (TextUtils.equals(state, DomainState.Local)) {
            return state;
        }
        return DomainState.UnDefined;
    }

    /**
     * 拼接地址
     */
    public static String concat(String url, String... params) {
        // With no path pieces the result is null, not the base url. A single null piece, as from
        // getAccountUrl(null), still gives a one-element array, so the loop skips it and the base
        // url comes back unchanged.
        if (params == null || params.length == 0) {
            return null;
        }
        for (int i = 0; i < params.length; i++) {
            String param = params[i];
            // Null or empty pieces are skipped entirely, so no trailing separator is added for
            // them. url must be non-null once any piece is non-empty, since endsWith is called on
            // it.
            if (!TextUtils.isEmpty(param)) {
                // Worked example: concat("h", "/a", "b") adds "/" to make "h/", strips the leading
                // slash to give "h/a", then adds "/" and "b" to give "h/a/b".
                if (!url.endsWith(URL_SEPARATOR)) {
                    url = url + URL_SEPARATOR;
                }
                if (param.startsWith(URL_SEPARATOR)) {
                    // The pattern "/" has no special regex meaning, so only the first slash is
                    // dropped; a piece "//a" joins as "h//a".
                    url = url + param.replaceFirst(URL_SEPARATOR, "");
                } else {
                    url = url + param;
                }
            }
        }
        return url;
    }

    public static String getAccountBaseUrl() {
        return accountDomain.getUrl();
    }

    public static INetwork getAccountNetWorkManager() {
        // Each tag maps to its own NetworkManager instance, so the account calls use the client
        // configured for this domain.
        return NetworkManager.getInstance(accountDomain.getTag());
    }

    public static String getAccountSyncBaseUrl() {
        return accountSyncDomain.getUrl();
    }

    public static String getAccountSyncCnBaseUrl() {
        return accountSyncCnDomain.getUrl();
    }

    public static String getAccountUrl(String apiUrl) {
        return concat(accountDomain.getUrl(), apiUrl);
    }

    public static String getAppDataConfigUrl() {
        return appDataConfigDomain.getUrl();
    }

    public static String getCharacterUrl() {
        return characterDomain.getUrl();
    }

    public static String getCommonBaseUrl() {
        return commonDomain.getUrl();
    }

    public static String getCommonUrl(String apiUrl) {
        return concat(commonDomain.getUrl(), apiUrl);
    }

    public static String getCustomServiceUrl() {
        return customServiceDomain.getUrl();
    }

    public static final BBDomain getDomain() {
        return commonDomain;
    }

    /**
     * Any int outside 0 to 16, for example -1 or 17, reaches the final return and gets
     * commonDomain.
     */
    public static final BBDomain getDomain(int type) {
        if (type == DomainType.Common) {
            return commonDomain;
        }
        if (type == DomainType.Account) {
            return accountDomain;
        }
        if (type == DomainType.User) {
            return userDomain;
        }
        if (type == DomainType.PackageData) {
            return packagedataDomain;
        }
        if (type == DomainType.MediaData) {
            return mediadataDomain;
        }
        if (type == DomainType.FunctionData) {
            return functiondataDomain;
        }
        if (type == DomainType.AccountSync) {
            return accountSyncDomain;
        }
        if (type == DomainType.AccountSyncCn) {
            return accountSyncCnDomain;
        }
        if (type == DomainType.AppDataConfig) {
            return appDataConfigDomain;
        }
        if (type == DomainType.CustomService) {
            return customServiceDomain;
        }
        if (type == DomainType.RefundService) {
            return refundDomain;
        }
        if (type == DomainType.WonderfulMallService) {
            return wonderfulMallDomain;
        }
        if (type == DomainType.WelcomeAudioPlayService) {
            return welcomeAudioPlayDomain;
        }
        if (type == DomainType.Character) {
            return characterDomain;
        }
        if (type == DomainType.FreeCharacter) {
            return freeCharacterDomain;
        }
        if (type == DomainType.AudioData) {
            return audioDataDomain;
        }
        if (type == DomainType.ZtAccount) {
            return ztAccountDomain;
        }
        return commonDomain;
    }

    /**
     * Searches only domains passed to addDomain and returns null when none matches.
     * TextUtils.equals treats two nulls as equal, so a null tag matches a registered domain whose
     * tag is null.
     */
    public static final BBDomain getDomain(String tag) {
        for (BBDomain domain : mDomainList) {
            if (domain == null) {
                continue;
            }
            if (TextUtils.equals(domain.getTag(), tag)) {
                return domain;
            }
        }
        return null;
    }

    public static String getDomainInfo() {
        return "appvendor.example";
    }

    /**
     * Returns a copy so callers cannot change the registry through it; an empty registry yields
     * null, not an empty list.
     */
    public static List<BBDomain> getDomainList() {
        if (mDomainList == null || mDomainList.size() == 0) {
            return null;
        }
        return new ArrayList<>(mDomainList);
    }

    /**
     * Reads the stored global state once per process, and later calls return the cached value.
     * setDomainState only writes storage, so a state changed after the first call takes effect
     * only in a new process. If the read throws, the state stays UNDEFINED and is not retried.
     * The system property debug.jalnoren.domain.state, when set, overrides it on every call.
     */
    public static String getDomainState() {
        // A property value outside the known states becomes UNDEFINED through checkState and does
        // not fall back to storage; for example "dev" in lower case gives UNDEFINED.
        String propState = System.getProperty(DOMAIN_STATE_KEY_PROP);
        if (!TextUtils.isEmpty(propState)) {
            return checkState(propState);
        }
        // Fast path without locking once the cache is filled.
        if (hasInit) {
            return mDomainState;
        }
        synchronized (BBNetWorkHelper.class) {
            // Checked again under the lock because another thread may have filled the cache while
            // this one waited.
            if (hasInit) {
                return mDomainState;
            }
            try {
                // Storage is read only while the field still holds UNDEFINED, which is its initial
                // value.
                if (TextUtils.equals(mDomainState, DomainState.UnDefined)) {
                    mDomainState = DefaultSpUtil.getInstance().getString(DOMAIN_STATE_KEY, DomainState.UnDefined);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A stored value that is not a known state, for example "TEST", is normalized to
            // UNDEFINED before it is cached.
            mDomainState = checkState(mDomainState);
            // Set only after mDomainState is final, so the unlocked check above never returns a
            // half-prepared value.
            hasInit = true;
        }
        return mDomainState = checkState(mDomainState);
    }

    /**
     * The per-tag value wins when stored. Only an exact UNDEFINED (or no entry) falls back to the
     * global state; a stored unknown string such as "X" becomes UNDEFINED through checkState and
     * does not fall back.
     */
    protected static String getDomainState(String tag) {
        String state = DefaultSpUtil.getInstance().getString(DOMAIN_STATE_KEY + "." + tag, DomainState.UnDefined);
        if (TextUtils.equals(state, DomainState.UnDefined)) {
            state = getDomainState();
        }
        return checkState(state);
    }

    /**
     * Matches the four address environments exactly; LOCAL, UNDEFINED and anything else take the
     * description chosen by BaseHelper.isUseExternalStorage().
     */
    public static String getDomainStateDesc(String state) {
        if (TextUtils.equals(state, DomainState.Dev)) {
            return "开发环境";
        }
        if (TextUtils.equals(state, DomainState.Debug)) {
            return "测试环境";
        }
        if (TextUtils.equals(state, DomainState.Pre)) {
            return "预发布环境";
        }
        if (TextUtils.equals(state, DomainState.Release)) {
            return "正式环境";
        }
        if (BaseHelper.isUseExternalStorage()) {
            return "测试环境";
        } else {
            return "正式环境";
        }
    }

    public static String getFreeCharacterUrl() {
        return freeCharacterDomain.getUrl();
    }

    public static INetwork getNetWorkManager() {
        return NetworkManager.getInstance();
    }

    /**
     * Unknown types resolve to commonDomain through getDomain(int), and an empty tag falls back to
     * the default instance.
     */
    public static INetwork getNetWorkManager(int type) {
        BBDomain domain = getDomain(type);
        if (TextUtils.isEmpty(domain.getTag())) {
            return NetworkManager.getInstance();
        }
        return NetworkManager.getInstance(domain.getTag());
    }

    /**
     * The local server's address while the domain state is LOCAL, else null.
     */
    public static String getLocalServerUrl() {
        // The property is read on each call, so this is null when the state is LOCAL but the
        // property is unset.
        return TextUtils.equals(getDomainState(), DomainState.Local) ? System.getProperty(DOMAIN_LOCAL_URL_PROP) : null;
    }

    public static String getRefundServiceUrl() {
        return refundDomain.getUrl();
    }

    public static INetwork getStringNetWorkManager() {
        return NetworkManager.getStringInstance();
    }

    public static String getUserBaseUrl() {
        return userDomain.getUrl();
    }

    public static INetwork getUserNetWorkManager() {
        return NetworkManager.getInstance(userDomain.getTag());
    }

    public static String getUserUrl(String apiUrl) {
        return concat(userDomain.getUrl(), apiUrl);
    }

    public static String getWelcomeAudioPlayServiceUrl() {
        return welcomeAudioPlayDomain.getUrl();
    }

    public static String getWonderfulMallServiceUrl() {
        return wonderfulMallDomain.getUrl();
    }

    public static String getZtAccountUrl(String apiUrl) {
        return concat(ztAccountDomain.getUrl(), apiUrl);
    }

    /**
     * 初始化网络模块
     */
    public static void initNetWorkManager() {
        // Calling getDomainState here fills its per-process cache if nothing has done so yet.
        LogUtil.printBorder().print(TAG, "initNetWorkManager", "当前域名环境：" + getDomainStateDesc(getDomainState()));
        // The string-response client gets the common address as its base, whatever domain a caller
        // later uses.
        NetworkManager.getStringInstance().setBaseUrl(commonDomain.getUrl());
        // The returned managers are discarded; these calls only make each manager's getInstance
        // run now, in this order.
        CommonApiManager.getInstance();
        AccountApiManager.getInstance();
        UserApiManager.getInstance();
        MediaDataApiManager.getInstance();
        PackageDataApiManager.getInstance();
        FunctionDataApiManager.getInstance();
    }

    /**
     * Only storage and the registered domains are reset; the cached mDomainState in this process
     * keeps its value.
     */
    public static void resetDomainState() {
        setDomainState(DomainState.UnDefined);
        if (mDomainList != null && mDomainList.size() > 0) {
            for (BBDomain domain : mDomainList) {
                if (domain == null) {
                    continue;
                }
                // Each registered domain is asked to reset its own state; null entries are
                // skipped.
                domain.setDomainState(DomainState.UnDefined);
            }
        }
    }

    public static void setDomainState(String state) {
        // Stores the raw string without checking it; unknown values are only normalized when read
        // back.
        DefaultSpUtil.getInstance().putString(DOMAIN_STATE_KEY, state);
    }

    protected static void setDomainState(String tag, String state) {
        // Per-tag counterpart of the global key, read by getDomainState(String).
        DefaultSpUtil.getInstance().putString(DOMAIN_STATE_KEY + "." + tag, state);
    }

    public static void addDomain(BBDomain domain) {
        // Null is ignored, and a domain already present (by equals) is not added twice.
        if (domain == null) {
            return;
        }
        if (mDomainList.contains(domain)) {
            return;
        }
        mDomainList.add(domain);
    }

    @StringDef({DomainState.UnDefined, DomainState.Debug, DomainState.Dev, DomainState.Pre, DomainState.Release, DomainState.Local})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DomainState {
        // UNDEFINED is both the default when nothing is stored and the result checkState gives for
        // any unknown input.
        String UnDefined = "UNDEFINED";
        String Debug = "DEBUG";
        String Dev = "DEV";
        String Pre = "PRE";
        String Release = "RELEASE";
        String Local = "LOCAL";
    }

    /**
     * Each value from 0 to 16 maps to one domain in getDomain(int); any other int is treated as
     * Common there.
     */
    @IntDef({
            DomainType.Common,
            DomainType.Account,
            DomainType.User,
            DomainType.PackageData,
            DomainType.MediaData,
            DomainType.FunctionData,
            DomainType.AccountSync,
            DomainType.AccountSyncCn,
            DomainType.AppDataConfig,
            DomainType.CustomService,
            DomainType.RefundService,
            DomainType.WonderfulMallService,
            DomainType.WelcomeAudioPlayService,
            DomainType.Character,
            DomainType.FreeCharacter,
            DomainType.AudioData,
            DomainType.ZtAccount,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface DomainType {
        int Common = 0;//通用域名
        int Account = 1;
        int User = 2;
        int PackageData = 3;
        int MediaData = 4;
        int FunctionData = 5;
        int AccountSync = 6;
        int AccountSyncCn = 7;
        int AppDataConfig = 8;
        int CustomService = 9;
        int RefundService = 10;
        int WonderfulMallService = 11;
        int WelcomeAudioPlayService = 12;
        int Character = 13;
        int FreeCharacter = 14;
        int AudioData = 15;
        int ZtAccount = 16;
    }
}
