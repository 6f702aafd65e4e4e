package com.ralbetec.jalnoren.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;

import com.ralbetec.jalnoren.base.BaseHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Device class: tablet size, memory budget, CPU speed.
 */
public class BBDeviceUtil {
    private static final long LIMIT_MEMORY_BYTES = 2L * 1024 * 1024 * 1024;

    /**
     * A tablet-sized screen: 600 dp or more on its short side.
     */
    public static boolean isTableSizeDevice() {
        Configuration config = BaseHelper.getContext().getResources().getConfiguration();
        return config.smallestScreenWidthDp >= 600;
    }

    /**
     * Low-RAM devices and devices under 2 GiB keep animations and covers out of memory.
     */
    public static boolean needLimitMemoryUsage() {
        ActivityManager am = (ActivityManager) BaseHelper.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return am.isLowRamDevice() || (info.totalMem > 0 && info.totalMem < LIMIT_MEMORY_BYTES);
    }

    /**
     * The highest maximum frequency of the CPU cores in kHz, -1 when the system does not tell.
     */
    public static long getCPUMaxFreqKHz() {
        long max = -1;
        for (int i = 0; i < Runtime.getRuntime().availableProcessors(); i++) {
            File file = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            if (!file.exists()) {
                continue;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                max = Math.max(max, Long.parseLong(reader.readLine().trim()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return max;
    }
}
