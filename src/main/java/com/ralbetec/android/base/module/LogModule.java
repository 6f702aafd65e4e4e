/*
 * Declares the calls a log implementation must supply: formatted messages at several levels,
 * tagged, key-value and object entries, throwables and traces, entries tied to a File, and calls
 * named for syncing, dumping, rotating and flushing the logs, plus an on/off switch. Nothing here
 * fixes how or where any entry is written.
 */
package com.ralbetec.android.base.module;

import java.io.File;

/**
 * The log module behind Logger.
 */
public interface LogModule {
    void logThrowable(Object t);

    void logFormat(String format, Object... args);

    void logKeyValue(String key, String value);

    void logObject(Object obj);

    void logDebug(String format, Object... args);

    void syncLogs();

    void dumpLogs();

    /**
     * The File-taking calls only receive the handle; whether it is read, written or just named in
     * the entry rests with the implementation.
     */
    void logFileEntry(File parent, Object obj);

    void logInfo(String format, Object... args);

    void logVerbose(Object v);

    void rotateLogs();

    void setLogEnabled(boolean enabled);

    void logTagged(String tag, String s);

    void logWithPrefix(String format, Object... args);

    void logMessage(String msg);

    void logFile(String prefix, File file, String msg, Object obj);

    void logError(Object o);

    void flush();

    void logSection(String s);

    void logWarning(String format, Object... args);

    void logFileWith(String prefix, File file, Object obj);

    void logTrace(Object t);

    void logEnd();
}
