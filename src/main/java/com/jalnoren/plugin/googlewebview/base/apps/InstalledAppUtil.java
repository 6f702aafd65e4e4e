package com.jalnoren.plugin.googlewebview.base.apps;

import com.ralbetec.jalnoren.utils.ApkUtil;

import java.util.List;

public class InstalledAppUtil {

    /**
     * The maker's apps installed now: the page compares a later list with it to find new installs.
     */
    public static List<String> getInstalledPackages() {
        return ApkUtil.getInstalledJalnoRenAppPackageName();
    }
}
