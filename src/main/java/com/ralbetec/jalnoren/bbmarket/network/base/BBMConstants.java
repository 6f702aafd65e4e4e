/*
 * Gives the BBM market server's base and API URLs from one domain that is registered under its
 * tag.
 */
package com.ralbetec.jalnoren.bbmarket.network.base;

import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

/**
 * The BBM market server: its domain in the app's domain switch, and the business secret key.
 */
public class BBMConstants {
    /**
     * Read once when the class loads; later changes in ProjectHelper are not seen here.
     */
    public static final String SECRET_KEY = ProjectHelper.getSecretKey();

    /**
     * build() registers the domain with BBNetWorkHelper, so switching the state of its tag changes
     * the URLs below.
     */
    private static final BBDomain bbmDomain = new BBDomain.Builder("framework_bbmarket_json")
            .setTitle("BBM市场")
            .setDevDomain("https://market-api.dev.appvendor.example/")
            .setDebugDomain("https://market-api.beta.appvendor.example/")
            .setPreDomain("https://market-api.sim.appvendor.example/")
            .setReleaseDomain("https://market-api.appvendor.example/")
            .build();

    /**
     * Reads the domain state on each call, so a switch takes effect without a restart.
     */
    public static String getBaseUrlPrefix() {
        return bbmDomain.getUrl();
    }

    public static String getApiUrlPrefix() {
        // Adds "api/" to the current base URL of the domain.
        return BBNetWorkHelper.concat(bbmDomain.getUrl(), "api/");
    }
}
