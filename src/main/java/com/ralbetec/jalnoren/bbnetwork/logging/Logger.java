package com.ralbetec.jalnoren.bbnetwork.logging;

/**
 * @Description: 网络日志接口.
 */
public interface Logger {

    /**
     * 定义日志 Level 类型
     */
    @interface LogLevel {
        // 输出日志的 Level
        int LEVEL_NONE = 0x0;
        /**
         * Plain int constants; setLogLevel and resetLogLevel take a LogConfig rather than these
         * values.
         */
        int LEVEL_BASIC = 0x1;
        int LEVEL_FULL = 0x2;
    }

    /**
     * 用来定义日志的 Log 格式类型
     */
    @interface LogFormat {
        /**
         * formatMessage expects one of these two values as logFormat.
         */
        int FORMAT_TEXT = 0x0; // 文本格式
        int FORMAT_JSON = 0x1; // JSON 数据格式
    }

    void setLogLevel(LogConfig config);

    void resetLogLevel(LogConfig config);

    /**
     * 格式化数据，主要用于格式化日志内容
     *
     * @param logFormat {@link LogFormat} 日志格式
     * @param value 原始数据
     * @return 格式化过后的数据
     */
    String formatMessage(int logFormat, String value);
}
