package com.ralbetec.android.util;

/**
 * Installed-app tracking; here only the rules a caller hands in.
 */
public class InstallUtil {
    public interface InstallAppListener {
        boolean isJalnoRenPackage(String packageName);

        boolean isStrictModeOfCheck();

        boolean isSupportRegisterAppStatusBroadCast();
    }
}
