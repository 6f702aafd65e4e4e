/*
 * Supplies per-app identifiers and keys for network requests: channel id and code, base project
 * id, business product id, token type, secret key and XXTEA key, plus app version info. Most
 * values are read lazily from manifest meta-data, where the meta-data key name itself comes from a
 * string resource. Raw meta-data values are kept in a shared ConcurrentHashMap, so repeated reads
 * skip PackageManager. Setters overwrite the cached statics, and the methods ending in ByKey
 * prefer a configured per-product ServerEnvConfig, falling back to these app-wide values.
 */
package com.ralbetec.jalnoren.network.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.ralbetec.android.base.CoreModules;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.module.SignatureChecker;
import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.network.R;
import com.ralbetec.jalnoren.network.bean.ServerEnvConfig;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

public class ProjectHelper {

    /**
     * Static caches are shared by every caller. An empty string or 0 marks a value as not yet
     * loaded, so a real value of 0 is looked up again on each call, served from metaCache after
     * the first read.
     */
    private static String secretKey = "";
    private static String xxteaKey = "";
    private static int channelId = 0;
    private static String channelCode = "";
    private static int businessProductId = 0;
    private static int baseProjectId = 0;

    //版本号
    public static int getAppVersionCode() {
        // Reads versionCode of the running package; null info or a missing package yields 0.
        try {
            PackageManager manager = ModuleManager.getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(ModuleManager.getContext().getPackageName(), 0);
            if (info == null) return 0;
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    //版本名称
    public static String getAppVersionName() {
        // Returns null when getPackageInfo gives null info but an empty string when the package is
        // not found, so callers must handle both.
        try {
            PackageManager manager = ModuleManager.getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(ModuleManager.getContext().getPackageName(), 0);
            if (info == null) return null;
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    // 读取 manifest 中的 meta-data
    private static Object readMetaData(Context context, String key) {
        // A manifest without a meta-data bundle, or any exception, gives the empty string. A key
        // absent from an existing bundle gives null from Bundle.get, and getCachedMetaValue treats
        // these two results differently.
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                return appInfo.metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A non-zero id makes getChannelId return it without any lookup; setting 0 re-enables the
     * meta-data read.
     */
    public static void setChannelId(int channelId) {
        ProjectHelper.channelId = channelId;
    }

    /**
     * Loads only while the cached code is empty. String.valueOf turns a null meta-data value into
     * the text "null", which the check below treats like empty, so either case yields "Official".
     */
    public static String getChannelCode() {
        if (StringUtils.isEmpty(channelCode)) {
            try {
                String prop = ModuleManager.getContext().getString(R.string.ch_code);
                channelCode = String.valueOf(getCachedMetaValue(ModuleManager.getContext(), prop));
            } catch (Resources.NotFoundException e) {
                // A missing resource leaves the code empty so the next call retries.
                channelCode = "";
            }
        }
        if ("null".equals(channelCode) || StringUtils.isEmpty(channelCode)) {
            return "Official";
        }
        return channelCode;
    }

    public static void registerConfig(ServerEnvConfig serverEnvConfig) {
        ServerEnvConfig.ServerConfigRegistry.register(serverEnvConfig);
    }

    /**
     * Returns long but caches an int parsed with Integer.parseInt. A missing entry arrives as
     * "null" or "" and, like non-numeric text, lands in the catch. It then returns 0 and leaves
     * the field at 0, so the next call tries again.
     */
    public static long getBaseProjectId() {
        if (baseProjectId == 0)
            try {
                String prop = ModuleManager.getContext().getString(R.string.base_project_id);
                String val = String.valueOf(getCachedMetaValue(ModuleManager.getContext(), prop));
                baseProjectId = Integer.parseInt(val);
            } catch (Resources.NotFoundException | NumberFormatException e) {
                baseProjectId = 0;
                return 0;
            }
        return baseProjectId;
    }

    public static void initServerConfig(String apiUrlTest, String apiUrlOfficial,
                                        String agencyUrlTest, String agencyUrlOfficial) {
        ServerEnvConfig.ServerConfigStore.init(apiUrlTest, apiUrlOfficial, agencyUrlTest, agencyUrlOfficial);
    }

    /**
     * When the signature module exists, its answer overwrites secretKey on every call, even with
     * "", so a value given to setSecretKey does not survive. Meta-data is consulted only when
     * there is no module and no key cached yet.
     */
    public static String getSecretKey() {
        SignatureChecker signatureModule = CoreModules.getSignatureModule();
        if (signatureModule != null) {
            String moduleSecretKey = signatureModule.getSecretKey(ModuleManager.getContext());
            if (!StringUtils.isEmpty(moduleSecretKey)) {
                secretKey = moduleSecretKey;
            } else {
                secretKey = "";
            }
        } else {
            // 没有获取到则从 meta-data 读取
            if (StringUtils.isEmpty(secretKey)) {
                try {
                    String prop = ModuleManager.getContext().getString(R.string.business_secret_key);
                    secretKey = String.valueOf(getCachedMetaValue(ModuleManager.getContext(), prop));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        // A null meta-data value arrives as the text "null" from String.valueOf and is reported as
        // empty.
        if ("null".equals(secretKey) || StringUtils.isEmpty(secretKey)) {
            return "";
        }
        return secretKey;
    }

    public static String getChannelCodeByKey(String productId) {
        if (hasConfig(productId)) {
            return ServerEnvConfig.ServerConfigRegistry.getConfig(productId).getChannelCode();
        } else {
            return getChannelCode();
        }
    }

    public static long getBusinessProductId() {
        if (businessProductId == 0) {
            try {
                String prop = ModuleManager.getContext().getString(R.string.business_product_id);
                String val = String.valueOf(getCachedMetaValue(ModuleManager.getContext(), prop));
                businessProductId = Integer.parseInt(val);
            } catch (Resources.NotFoundException | NumberFormatException e) {
                businessProductId = 0;
                return 0;
            }
        }
        return businessProductId;
    }

    /**
     * Calls isConfigured on whatever getConfig returns without a null check, so getConfig must
     * return an object for every productId passed here. All ByKey methods go through this test.
     */
    public static boolean hasConfig(String productId) {
        return ServerEnvConfig.ServerConfigRegistry.getConfig(productId).isConfigured();
    }

    public static boolean isServerTest() {
        return ServerEnvConfig.ServerConfigStore.isServerTest();
    }

    public static String getSecretKeyByKey(String productId) {
        if (hasConfig(productId)) {
            return ServerEnvConfig.ServerConfigRegistry.getConfig(productId).getSecretKey();
        } else {
            return getSecretKey();
        }
    }

    public static void setBaseProjectId(int baseProjectId) {
        ProjectHelper.baseProjectId = baseProjectId;
    }

    /**
     * A value of 0 or more is returned as is by getTokenType; a negative value makes it read
     * meta-data again.
     */
    public static void setTokenType(int tokenType) {
        ProjectHelper.tokenType = tokenType;
    }

    //metadata缓存,防止重复获取数据
    private static final Map<String, Object> metaCache = new ConcurrentHashMap<>();

    /**
     * 从缓存中获取或读取 MetaData
     */
    public static Object getCachedMetaValue(Context context, String key) {
        // The fast path reads the ConcurrentHashMap without locking, and only a miss takes the
        // lock on metaCache.
        Object value = metaCache.get(key);
        if (value != null) {
            return value;
        }
        synchronized (metaCache) {
            //再次检查，防止在等待锁期间其他线程已写入
            value = metaCache.get(key);
            // This check runs again under the lock, so two threads that miss at once read the
            // manifest once. Only non-null results are stored, which ConcurrentHashMap requires
            // anyway. A key absent from the bundle is therefore re-read on every call, while the
            // empty string from an error or a missing bundle stays cached.
            if (value == null) {
                value = readMetaData(context, key);
                if (value != null) {
                    metaCache.put(key, value);
                } else {
                    Logger.logDebug("bbnetwork", "ProjectHelper ************** can not find value for " + key);
                }
            }
        }
        return value;
    }

    public static void setBusinessProductId(int businessProductId) {
        ProjectHelper.businessProductId = businessProductId;
    }

    public static void setSecretKey(String secretKey) {
        ProjectHelper.secretKey = secretKey;
    }

    /**
     * Returns text either way. With no config, the numeric id is converted with String.valueOf, so
     * an unset id becomes "0".
     */
    public static String getBaseProjectIdByKey(String productId) {
        if (hasConfig(productId)) {
            return ServerEnvConfig.ServerConfigRegistry.getConfig(productId).getBaseProjectId();
        } else {
            return String.valueOf(getBaseProjectId());
        }
    }

    public static void setXxteaKey(String xxteaKey) {
        ProjectHelper.xxteaKey = xxteaKey;
    }

    // 获取渠道id
    public static int getChannelId() {
        if (channelId == 0)
            try {
                String prop = ModuleManager.getContext().getString(R.string.ch_id);
                String val = String.valueOf(getCachedMetaValue(ModuleManager.getContext(), prop));
                channelId = Integer.parseInt(val);
            } catch (Resources.NotFoundException | NumberFormatException e) {
                channelId = 0;
                return 0;
            }
        return channelId;
    }

    public static String getChannelIdByKey(String productId) {
        if (hasConfig(productId)) {
            return ServerEnvConfig.ServerConfigRegistry.getConfig(productId).getChannelId();
        } else {
            return String.valueOf(getChannelId());
        }
    }

    /**
     * -1 marks the value as not loaded. Unlike the other numeric ids, a failed lookup stores 0,
     * which is not negative, so later calls return 0 without retrying until setTokenType is given
     * a negative value.
     */
    private static int tokenType = -1;

    public static int getTokenType() {
        if (tokenType < 0)
            try {
                String prop = ModuleManager.getContext().getString(R.string.token_type);
                String val = String.valueOf(getCachedMetaValue(ModuleManager.getContext(), prop));
                tokenType = Integer.parseInt(val);
            } catch (Resources.NotFoundException | NumberFormatException e) {
                tokenType = 0;
                return 0;
            }
        return tokenType;
    }

    public static void setChannelCode(String channelCode) {
        ProjectHelper.channelCode = channelCode;
    }

    /**
     * Follows the same precedence as getSecretKey: when the module exists, its XXTEA key replaces
     * the cached value on every call.
     */
    public static String getXxteaKey() {
        SignatureChecker signatureModule = CoreModules.getSignatureModule();
        if (signatureModule != null) {
            String xxTeaKey = signatureModule.getXXTeaKey(ModuleManager.getContext());
            if (!StringUtils.isEmpty(xxTeaKey)) {
                xxteaKey = xxTeaKey;
            } else {
                xxteaKey = "";
            }
        } else {
            // 没有获取到则从 meta-data 读取
            if (StringUtils.isEmpty(xxteaKey)) {
                try {
                    String prop = ModuleManager.getContext().getString(R.string.business_xxtea_key);
                    xxteaKey = String.valueOf(getCachedMetaValue(ModuleManager.getContext(), prop));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        if ("null".equals(xxteaKey) || StringUtils.isEmpty(xxteaKey)) {
            return "";
        }
        return xxteaKey;
    }

    // 定义一个 Base64 正则表达式
    private static final String BASE64_PATTERN = "^[A-Za-z0-9+/]*={0,2}$";

    /**
     * Is stricter than CryptoHelper's private isBase64 because the pattern allows '=' only as up
     * to two trailing characters. Example: "ab==" has length 4 and matches, while "a=b=" also has
     * length 4 but fails the pattern.
     */
    public static boolean isValidBase64(String str) {
        if (StringUtils.isEmpty(str)) {
            return false;
        }

        // 检查字符串长度
        if (str.length() % 4 != 0) {
            return false;
        }

        // 使用正则表达式检查 Base64 字符集
        return str.matches(BASE64_PATTERN);
    }

    public static String getXxteaKeyByKey(String productId) {
        if (hasConfig(productId)) {
            return ServerEnvConfig.ServerConfigRegistry.getConfig(productId).getXxteaKey();
        } else {
            return getXxteaKey();
        }
    }
}
