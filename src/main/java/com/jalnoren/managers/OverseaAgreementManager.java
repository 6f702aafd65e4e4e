/*
 * Opens the permissions and user agreement pages through AgreementManager, both set to landscape,
 * and the system settings page of this app through an intent. The page urls come from
 * DownloadRequestBuilder.
 */
package com.jalnoren.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.jalnoren.app.App;
import com.jalnoren.utils.downloadutils.DownloadRequestBuilder;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

/**
 * The overseas build's agreement pages: the user agreement, the permissions page and the app's
 * page in the system settings.
 */
public class OverseaAgreementManager {

    /**
     * Returns whatever AgreementManager's show returns for the permissions page.
     */
    public static boolean openPermissionPage(Activity activity) {
        return AgreementManager.get().showAgreementByUrl(DownloadRequestBuilder.getPermissionUrl()).setScreenLandscape().show(activity);
    }

    /**
     * False for a null activity. It is also false when nothing on the device handles the
     * app-details intent; checking resolveActivity first avoids the ActivityNotFoundException that
     * startActivity would throw.
     */
    public static boolean openAppDetailPage(Activity activity) {
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    /**
     * The user agreement over the current screen.
     */
    public static void showAgreement(Context context) {
        // A context that is not an Activity, such as the application, falls back to the top
        // activity, or to App's stored activity when there is no top one.
        Activity activity = context instanceof Activity ? (Activity) context : App.getInstance().getCurrentActivity();
        AgreementManager.get().showAgreementByUrl(DownloadRequestBuilder.getVipAgreementUrl()).setScreenLandscape().show(activity);
    }
}
