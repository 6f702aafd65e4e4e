package com.ralbetec.jalnoren.network.bean;

import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server settings of a nested product (an engine package run inside this app): its ids and
 * keys. While any product is registered, the config module works per product.
 */
public class ServerEnvConfig {
    private String productId;
    private String channelCode;
    private String channelId;
    private String baseProjectId;
    private String secretKey;
    private String xxteaKey;

    public static boolean isEnginePackageEnabled() {
        return !ServerConfigRegistry.configs.isEmpty();
    }

    public boolean isConfigured() {
        return productId != null;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getBaseProjectId() {
        return baseProjectId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getXxteaKey() {
        return xxteaKey;
    }

    public static class ServerConfigRegistry {
        private static final Map<String, ServerEnvConfig> configs = new ConcurrentHashMap<>();

        public static void register(ServerEnvConfig config) {
            configs.put(config.productId, config);
        }

        /**
         * An unregistered product gets an unconfigured entry.
         */
        public static ServerEnvConfig getConfig(String productId) {
            ServerEnvConfig config = productId == null ? null : configs.get(productId);
            return config != null ? config : new ServerEnvConfig();
        }
    }

    /**
     * The API and agency URLs of the test and official servers; the domain switch tells which
     * are in use.
     */
    public static class ServerConfigStore {
        private static String[] urls;

        public static void init(String apiUrlTest, String apiUrlOfficial, String agencyUrlTest, String agencyUrlOfficial) {
            urls = new String[]{apiUrlTest, apiUrlOfficial, agencyUrlTest, agencyUrlOfficial};
        }

        public static boolean isServerTest() {
            String state = BBNetWorkHelper.getDomainState();
            return BBNetWorkHelper.DomainState.Debug.equals(state) || BBNetWorkHelper.DomainState.Dev.equals(state);
        }
    }
}
