package com.ralbetec.jalnoren.baseservice.module;

/**
 * Shared forms of the IConfigManager lookups.
 */
public class ConfigManagerDefaults {
    /**
     * The whole value of a category as the class, null when it has none.
     */
    @SuppressWarnings("unchecked")
    public static Object getConfig(IConfigManager manager, String category, Class clazz) {
        return manager.getConfig(category, null, null, clazz);
    }
}
