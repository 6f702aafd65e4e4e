package com.ralbetec.jalnoren.persist.core;

/**
 * 持久化模块的开关
 */
public final class PersistFlags {

    /**
     * PersistManager日志开关
     * 为 true 时 PersistConfig.logError 不输出日志
     */
    public static final Boolean LOG_DISABLED = true;
}
