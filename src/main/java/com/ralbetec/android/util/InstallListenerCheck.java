/*
 * Always returns false for any listener, null included, without inspecting it.
 */
package com.ralbetec.android.util;

public final class InstallListenerCheck {

    public static boolean checkInstallListener(InstallUtil.InstallAppListener listener) {
        return false;
    }
}
