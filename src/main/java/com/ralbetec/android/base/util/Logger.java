/*
 * Serves as a static logging facade: every method fetches the LogModule through
 * CoreModules.getLogModule at call time and forwards its arguments unchanged. Because nothing is
 * cached, registering or removing the "log" module takes effect on the next call. When no log
 * module is available the call is dropped silently, and isLogDebug returns false. Because the
 * lookup goes through ModuleManager.getModule, a log call can also run the log module's dependency
 * check, which can throw ModuleDependencyException.
 */
package com.ralbetec.android.base.util;

import com.ralbetec.android.base.CoreModules;
import com.ralbetec.android.base.IModule;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.module.LogModule;

import java.io.File;

public class Logger {
    /**
     * Accepts any Object rather than only a Throwable; how it is rendered is left to the log
     * module.
     */
    public static void logThrowable(Object t) {
        LogModule helper = CoreModules.getLogModule();
        if(helper != null){
            helper.logThrowable(t);
        }
    }

    /**
     * The varargs arrive as an Object[] that is passed on as the same array, so the module sees
     * the arguments exactly as given.
     */
    public static void logFormat(String format, Object... args) {
        LogModule helper = CoreModules.getLogModule();
        if(helper != null){
            helper.logFormat(format,args);
        }
    }

    public static void logKeyValue(String key, String value) {
        LogModule helper = CoreModules.getLogModule();
        if(helper != null){
            helper.logKeyValue(key,value);
        }
    }

    public static void logObject(Object obj) {
        LogModule helper = CoreModules.getLogModule();
        if(helper != null){
            helper.logObject(obj);
        }
    }

    /**
     * ModuleManager.addModule calls this when debug is on, passing "BBModuleManager" as the format
     * and the assembled message as its only argument.
     */
    public static void logDebug(String format, Object... args) {
        LogModule helper = CoreModules.getLogModule();
        if(helper != null){
            helper.logDebug(format,args);
        }
    }

    public static void syncLogs() {
        LogModule helper = CoreModules.getLogModule();
        if(helper != null){
            helper.syncLogs();
        }
    }

    public static void dumpLogs() {
        LogModule helper = CoreModules.getLogModule();
        if(helper != null){
            helper.dumpLogs();
        }
    }

    public static void logFileEntry(File parent, Object obj) {
        LogModule helper = CoreModules.getLogModule();
        if(helper != null){
            helper.logFileEntry(parent,obj);
        }
    }

    public static void logInfo(String format, Object... args) {
        LogModule helper = CoreModules.getLogModule();
        if(helper != null){
            helper.logInfo(format,args);
        }
    }

    public static void logVerbose(Object v) {
        LogModule helper = CoreModules.getLogModule();
        if(helper != null){
            helper.logVerbose(v);
        }
    }

    public static void rotateLogs() {
        LogModule helper = CoreModules.getLogModule();
        if(helper != null){
            helper.rotateLogs();
        }
    }

    /**
     * Reaches only a module available now; the setting is not stored here, so a log module
     * registered later keeps its own setting.
     */
    public static void setLogEnabled(boolean d) {
        LogModule helper = CoreModules.getLogModule();
        if(helper != null){
            helper.setLogEnabled(d);
        }
    }

    public static void logTagged(String tag, String s) {
        LogModule helper = CoreModules.getLogModule();
        if(helper != null){
            helper.logTagged(tag,s);
        }
    }

    public static void logWithPrefix(String format, Object... args) {
        LogModule helper = CoreModules.getLogModule();
        if(helper != null){
            helper.logWithPrefix(format,args);
        }
    }

    public static void logMessage(String msg) {
        LogModule helper = CoreModules.getLogModule();
        if(helper != null){
            helper.logMessage(msg);
        }
    }

    public static void logFile(String prefix, File file, String msg, Object obj) {
        LogModule helper = CoreModules.getLogModule();
        if(helper != null){
            helper.logFile(prefix,file,msg,obj);
        }
    }

    public static void logError(Object o) {
        LogModule helper = CoreModules.getLogModule();
        if(helper != null){
            helper.logError(o);
        }
    }

    /**
     * Like syncLogs and dumpLogs, this is only forwarded, so with no log module nothing is written
     * out.
     */
    public static void flush() {
        LogModule helper = CoreModules.getLogModule();
        if(helper != null){
            helper.flush();
        }
    }

    public static void logSection(String s) {
        LogModule helper = CoreModules.getLogModule();
        if(helper != null){
            helper.logSection(s);
        }
    }

    public static void logWarning(String format, Object... args) {
        LogModule helper = CoreModules.getLogModule();
        if(helper != null){
            helper.logWarning(format,args);
        }
    }

    /**
     * Reads isDebug on the registered IModule itself rather than on the LogModule from
     * getIModuleImpl; returns false when nothing is registered under "log".
     */
    public static boolean isLogDebug() {
        IModule module = ModuleManager.getModule("log");
        if(module != null){
            return module.isDebug();
        }
        return false;
    }

    public static void logFileWith(String prefix, File file, Object obj) {
        LogModule helper = CoreModules.getLogModule();
        if(helper != null){
            helper.logFileWith(prefix,file,obj);
        }
    }

    /**
     * Like logThrowable, accepts a plain Object.
     */
    public static void logTrace(Object t) {
        LogModule helper = CoreModules.getLogModule();
        if(helper != null){
            helper.logTrace(t);
        }
    }

    public static void logEnd() {
        LogModule helper = CoreModules.getLogModule();
        if(helper != null){
            helper.logEnd();
        }
    }
}
