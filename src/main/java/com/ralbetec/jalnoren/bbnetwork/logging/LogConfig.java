package com.ralbetec.jalnoren.bbnetwork.logging;

/**
 * The log settings handed to a network Logger: a Logger.LogLevel and a Logger.LogFormat.
 */
public class LogConfig {
    public int logLevel = Logger.LogLevel.LEVEL_NONE;
    public int logFormat = Logger.LogFormat.FORMAT_TEXT;
}
