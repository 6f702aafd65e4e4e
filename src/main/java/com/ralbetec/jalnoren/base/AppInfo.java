/*
 * Holds the package's version name and code, install and update times and a case number, each set
 * by its own setter, though only the version name and code can be read back. The identifier and
 * label are built fresh on each call from BaseHelper's package name and context.
 */
package com.ralbetec.jalnoren.base;

/**
 * The app's package info, read by BaseHelper at init.
 */
public class AppInfo {
    private String versionName;
    private int versionCode;
    private long firstInstallTime;
    private long lastUpdateTime;
    private String caseNumber;

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    /**
     * The package name with the version, e.g. "com.example.app_8760000".
     */
    public String getAppIdentifier() {
        // versionCode stays 0 until setVersionCode runs, so an early call gives the package name
        // followed by "_0".
        return BaseHelper.getPackageName() + "_" + versionCode;
    }

    /**
     * The application label.
     */
    public String getAppName() {
        android.content.Context context = BaseHelper.getContext();
        // Gives null while BaseHelper.getContext() is null; otherwise loads the label from the
        // package manager on every call, with no caching here.
        return context == null ? null : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
