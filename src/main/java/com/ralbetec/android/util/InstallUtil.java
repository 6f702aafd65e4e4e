package com.ralbetec.android.util;

import android.content.pm.PackageInfo;

import androidx.core.util.Consumer;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.utils.ApkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Installed-app tracking: the family apps (as the listener tells them) found installed, refreshed
 * when the app comes to the foreground; and an install status per package.
 */
public class InstallUtil {
    private static final InstallUtil INSTANCE = new InstallUtil();
    private final Map<String, Boolean> status = new ConcurrentHashMap<>();
    private final List<String> installed = new ArrayList<>();
    private InstallAppListener listener;

    public static InstallUtil get() {
        return INSTANCE;
    }

    public void init(InstallAppListener listener) {
        this.listener = listener;
        refresh();
    }

    private synchronized void refresh() {
        installed.clear();
        status.clear();
        for (PackageInfo info : ModuleManager.getContext().getPackageManager().getInstalledPackages(0)) {
            if (listener != null && listener.isJalnoRenPackage(info.packageName)) {
                installed.add(info.packageName);
            }
        }
    }

    /**
     * Coming to the foreground, apps may have been installed or removed meanwhile.
     */
    public void updateDataOnAppForegroundStateChange(boolean foreground) {
        if (foreground && listener != null) {
            refresh();
        }
    }

    public void destroy() {
        listener = null;
    }

    public synchronized List<String> getInstalledAppList() {
        return new ArrayList<>(installed);
    }

    /**
     * null while the package was not checked since the last refresh.
     */
    public Boolean getAppInstallStatus(String packageName) {
        return status.get(packageName);
    }

    public void setAppInstallStatus(String packageName, boolean isInstalled) {
        status.put(packageName, isInstalled);
    }

    /**
     * Gives the callback the packages of the list that are installed. Strict checking asks the
     * package manager for each one.
     */
    public void getAppInstalledForMassData(List<String> packageNames, Consumer<List<String>> callback) {
        List<String> result = new ArrayList<>();
        boolean strict = listener != null && listener.isStrictModeOfCheck();
        for (String name : packageNames) {
            if (strict ? ApkUtil.isInstalled(name) : getInstalledAppList().contains(name)) {
                result.add(name);
            }
        }
        callback.accept(result);
    }

    public interface InstallAppListener {
        boolean isJalnoRenPackage(String packageName);

        boolean isStrictModeOfCheck();

        boolean isSupportRegisterAppStatusBroadCast();
    }
}
