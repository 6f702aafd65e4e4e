/*
 * Every entry point ends in one print method that joins the parts, builds the tag, writes to
 * logcat and, in debug mode, adds a LogEntity to LogManager. The static level methods pass no tag
 * group, while the factories fix one such as "aiolos". The logger, detailed and build calls return
 * the same Printer, so chains like initialize().build().d(...) add nothing.
 */
package com.ralbetec.jalnoren.base.proxy;

import android.util.Log;

import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.ds.database.data.LogEntity;
import com.ralbetec.jalnoren.ds.manager.LogManager;

import java.util.Collections;

/**
 * Log lines to logcat, while BaseHelper.isLogEnabled(); the chained printers all write a line of
 * their arguments.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void d(String tag, Object... msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, Object... msg) {
        print(Log.INFO, tag, msg);
    }

    public static void w(String tag, Object... msg) {
        print(Log.WARN, tag, msg);
    }

    public static void e(String tag, Object... msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void e(Throwable t) {
        print(Log.ERROR, TAG, (Object) Log.getStackTraceString(t));
    }

    public static Printer printBorder() {
        return new Printer(null);
    }

    public static Printer initialize() {
        return new Printer(null);
    }

    public static Printer aiolos() {
        return new Printer("aiolos");
    }

    public static Printer addTags(String tags) {
        return new Printer(tags);
    }

    static void print(int priority, String tag, Object... msg) {
        print(priority, null, tag, msg);
    }

    /**
     * In debug mode the line also goes to the debug system's log list, typed by its tags.
     */
    static void print(int priority, String tags, String tag, Object... msg) {
        if (!BaseHelper.isLogEnabled()) {
            return;
        }
        StringBuilder line = new StringBuilder();
        if (msg != null) {
            for (Object o : msg) {
                // Parts are joined with " | ": ("a", 1, null) gives "a | 1 | null", but a leading
                // empty string adds no separator, so ("", "b") gives "b".
                line.append(line.length() == 0 ? "" : " | ").append(o);
            }
        }
        // tags and tag combine as "tags:tag", such as "aiolos:Net"; either one alone is used as
        // is, and with neither the tag falls back to "LogUtil".
        String fullTag = tags == null ? tag : tag == null ? tags : tags + ":" + tag;
        Log.println(priority, fullTag == null ? TAG : fullTag, line.toString());
        if (BaseHelper.isDebugMode()) {
            // The entry gets the raw message array and only the plain tag; tags, if set, becomes a
            // one-element list.
            LogManager.INSTANCE.add(LogEntity.createLog(tag, tags == null ? null : Collections.singletonList(tags), msg));
        }
    }

    /**
     * Writes its arguments as one line, the first one as the tag where there are several.
     */
    public static final class Printer {
        private final String tags;

        Printer(String tags) {
            this.tags = tags;
        }

        private void line(int priority, Object... msg) {
            // The first argument becomes the tag only when there are two or more arguments and it
            // is a String. So d("Net", "ok") logs "ok" under "Net", while d("ok") logs under the
            // group tag or "LogUtil".
            if (msg != null && msg.length > 1 && msg[0] instanceof String) {
                Object[] rest = new Object[msg.length - 1];
                System.arraycopy(msg, 1, rest, 0, rest.length);
                LogUtil.print(priority, tags, (String) msg[0], rest);
            } else {
                LogUtil.print(priority, tags, null, msg);
            }
        }

        public Printer logger() {
            return this;
        }

        public Printer detailed() {
            return this;
        }

        public Printer build() {
            return this;
        }

        public void log(Object... msg) {
            line(Log.DEBUG, msg);
        }

        public void d(Object... msg) {
            line(Log.DEBUG, msg);
        }

        public void print(Object... msg) {
            line(Log.INFO, msg);
        }

        public void logWithTag(Object... msg) {
            line(Log.INFO, msg);
        }

        public void error(Object... msg) {
            line(Log.ERROR, msg);
        }
    }
}
