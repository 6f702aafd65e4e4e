// Stand-in for the self-promotion SDK's recommendation (wmrecommend, not served by Maven
// registries): the app (package name as its key), its icon and badge, the store package to open.
package com.ralbetec.jalnoren.wmrecommend.core.bean;

public class RecommendsBean {
    private String packageNameKey;
    private String appName;
    private String localImagePath;
    private String curJumpMarketPackageName;
    private int tag;

    public String getPackageNameKey() {
        return packageNameKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public String getCurJumpMarketPackageName() {
        return curJumpMarketPackageName;
    }

    public int getTag() {
        return tag;
    }
}
