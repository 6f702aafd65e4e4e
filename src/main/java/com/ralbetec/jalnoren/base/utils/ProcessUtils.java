/*
 * Finds the current process's name, lists the app's running processes, and keeps a shared list of
 * process names that callers add and remove. From API 28 the name comes straight from Application.
 * Below that, the running-process list is searched for this pid.
 */
package com.ralbetec.jalnoren.base.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.ralbetec.jalnoren.base.BaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process names and the app's running processes.
 */
public class ProcessUtils {
    /**
     * A copy-on-write list, so threads can add and remove while others read; addProcess skips a
     * name already present.
     */
    private static final List<String> activeProcesses = new CopyOnWriteArrayList<>();

    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : getRunningProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        // Falls back to the package name, which is the main process's default name, when no
        // running entry matches the pid, for example when the list is empty.
        return context.getPackageName();
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningProcesses() {
        ActivityManager am = (ActivityManager) BaseHelper.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager and a null answer both yield an empty list, so callers can
        // loop without null checks.
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        return list == null ? new ArrayList<>() : list;
    }

    public static void addProcess(String processName) {
        if (processName != null && !activeProcesses.contains(processName)) {
            activeProcesses.add(processName);
        }
    }

    public static void removeProcess(String processName) {
        activeProcesses.remove(processName);
    }
}
