package com.jalnoren.bean;

import com.jalnoren.config.ConfigKeys;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;

/**
 * App-wide switches from the remote config (ConfigKeys.COMMON_CONFIG); all off without it.
 */
public class CommonConfig {
    /**
     * The logo walls show no animations.
     */
    public boolean wallViewHideSvga;

    public static CommonConfig get() {
        IConfigManager config = ConfigManager.getInstance();
        CommonConfig common = config == null ? null : config.getConfig(ConfigKeys.COMMON_CONFIG, null, CommonConfig.class);
        return common != null ? common : new CommonConfig();
    }
}
