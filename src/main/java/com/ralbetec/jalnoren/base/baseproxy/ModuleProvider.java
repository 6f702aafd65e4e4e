/*
 * Supplies one shared LogModule, built when the class loads, that turns each logging call into a
 * single text line and passes it to a common print step. That step checks an on/off switch and
 * then writes to logcat at a priority chosen per method: error for throwables and errors, and
 * warn, info, verbose or debug for the rest.
 */
package com.ralbetec.jalnoren.base.baseproxy;

import android.util.Log;

import com.ralbetec.android.base.module.LogModule;
import com.ralbetec.jalnoren.base.BaseHelper;

import java.io.File;
import java.util.Arrays;

/**
 * Provides the module implementations of the base proxies.
 */
public class ModuleProvider {
    /**
     * Built once and handed to every caller, so setLogEnabled on it affects all of them.
     */
    private static final LogModule LOG_MODULE = new LogcatLogModule();

    public static LogModule getLogModule() {
        return LOG_MODULE;
    }

    /**
     * Writes each call to logcat under the tag "BBLog", while enabled (from BaseHelper.isLogEnabled
     * unless set). Lines go out at once, so the sync, dump, rotate and flush calls have nothing to do.
     */
    static final class LogcatLogModule implements LogModule {
        private static final String TAG = "BBLog";
        /**
         * Null means BaseHelper.isLogEnabled() is read on each call; once setLogEnabled runs, the
         * value stays fixed and the global flag is no longer consulted.
         */
        private Boolean enabled;

        private boolean on() {
            return enabled != null ? enabled : BaseHelper.isLogEnabled();
        }

        private void print(int priority, String tag, Object msg) {
            if (on()) {
                Log.println(priority, tag, String.valueOf(msg));
            }
        }

        private static String format(String format, Object... args) {
            try {
                // With no arguments the format is returned untouched and not run through
                // String.format, so a lone % in a plain message does no harm.
                return args == null || args.length == 0 ? format : String.format(format, args);
            } catch (Exception e) {
                // A bad pattern still keeps the line: format("%d", "x") throws, and the result
                // here is "%d [x]".
                return format + " " + Arrays.deepToString(args);
            }
        }

        @Override
        public void logThrowable(Object t) {
            // A Throwable is written as its full stack trace; any other object goes through
            // String.valueOf, so null prints as "null".
            print(Log.ERROR, TAG, t instanceof Throwable ? Log.getStackTraceString((Throwable) t) : t);
        }

        @Override
        public void logFormat(String format, Object... args) {
            print(Log.DEBUG, TAG, format(format, args));
        }

        @Override
        public void logKeyValue(String key, String value) {
            print(Log.DEBUG, TAG, key + " = " + value);
        }

        @Override
        public void logObject(Object obj) {
            print(Log.DEBUG, TAG, obj);
        }

        @Override
        public void logDebug(String format, Object... args) {
            print(Log.DEBUG, TAG, format(format, args));
        }

        @Override
        public void syncLogs() {
        }

        @Override
        public void dumpLogs() {
        }

        @Override
        public void logFileEntry(File parent, Object obj) {
            print(Log.DEBUG, TAG, parent + ": " + obj);
        }

        @Override
        public void logInfo(String format, Object... args) {
            print(Log.INFO, TAG, format(format, args));
        }

        @Override
        public void logVerbose(Object v) {
            print(Log.VERBOSE, TAG, v);
        }

        @Override
        public void rotateLogs() {
        }

        @Override
        public void setLogEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void logTagged(String tag, String s) {
            // Uses the caller's tag instead of the shared one.
            print(Log.DEBUG, tag, s);
        }

        @Override
        public void logWithPrefix(String format, Object... args) {
            print(Log.DEBUG, TAG, format(format, args));
        }

        @Override
        public void logMessage(String msg) {
            print(Log.DEBUG, TAG, msg);
        }

        @Override
        public void logFile(String prefix, File file, String msg, Object obj) {
            print(Log.DEBUG, TAG, prefix + " " + file + ": " + msg + " " + obj);
        }

        @Override
        public void logError(Object o) {
            print(Log.ERROR, TAG, o);
        }

        @Override
        public void flush() {
        }

        @Override
        public void logSection(String s) {
            print(Log.INFO, TAG, "==== " + s + " ====");
        }

        @Override
        public void logWarning(String format, Object... args) {
            // The format is not applied here; the arguments are appended as array text, so ("a
            // %s", 1) gives "a %s [1]".
            print(Log.WARN, TAG, format + (args == null || args.length == 0 ? "" : " " + Arrays.deepToString(args)));
        }

        @Override
        public void logFileWith(String prefix, File file, Object obj) {
            print(Log.DEBUG, TAG, prefix + " " + file + ": " + obj);
        }

        @Override
        public void logTrace(Object t) {
            // Same as logThrowable, but at verbose priority.
            print(Log.VERBOSE, TAG, t instanceof Throwable ? Log.getStackTraceString((Throwable) t) : t);
        }

        @Override
        public void logEnd() {
        }
    }
}
