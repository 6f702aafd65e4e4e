/*
 * Works out the name of the current process and whether it is the app's main process.
 * getProcessName tries Application.getProcessName on API 28+, then
 * ActivityThread.currentProcessName via reflection, then the first line of /proc/<pid>/cmdline. It
 * stops at the first non-empty answer and stores it in a static field shared by all later calls.
 * isMainProcess compares that name with the package name.
 */
package com.ralbetec.android.analysis.sharjah.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

public class ProcessHelper {
    /**
     * Shared by every call; a null or empty result does not stop later calls from retrying all
     * three sources.
     */
    private static String cachedProcessName = null;

    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        try {
            String processName = getProcessName(context);
            // An unknown process name is treated as the main process, and so is any exception
            // below.
            if (TextUtils.isEmpty(processName)) {
                return true;
            }

            // Only an exact match with the package name counts; a secondary process such as
            // "pkg:remote" returns false.
            if (processName.equals(packageName) && !processName.startsWith(packageName + ":")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    private static String getProcessNameByReflection() {
        try {
            // The class is loaded without running its static initializer; any Throwable along the
            // way yields null.
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            final Method method = activityThread.getDeclaredMethod("currentProcessName");
            method.setAccessible(true);
            // A null receiver because currentProcessName is static; a non-String result is treated
            // as no answer.
            Object result = method.invoke(null);
            if (result instanceof String) {
                return (String) result;
            }
        } catch (Throwable e) {
            return null;
        }
        return null;
    }

    /**
     * Returns the current process name, trying Application.getProcessName(),
     * then ActivityThread via reflection, then /proc/[pid]/cmdline. The result is cached.
     */
    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        cachedProcessName = getProcessNameApi28();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        cachedProcessName = getProcessNameByReflection();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        // The last source's result is cached and returned even if it is null.
        cachedProcessName = getProcessNameFromProc();

        return cachedProcessName;
    }

    private static String getProcessNameApi28() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
    }

    private static String getProcessNameFromProc() {
        final int pid = Process.myPid();
        BufferedReader in = null;
        String processName = null;
        try {
            in = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // cmdline is NUL-separated, so the first line holds the name plus trailing NUL bytes,
            // which trim removes because they are below the space character.
            processName = in.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The reader is closed in all cases, including when the open itself failed and left it
            // null.
            try {
                if (null != in) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return processName;
    }
}
