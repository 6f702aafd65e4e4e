/*
 * Holds one entry of the contact push icon configuration and answers two questions from its
 * nullable fields: whether the icon may be shown and whether a tap must pass verification.
 */
package com.jalnoren.plugin.magicview.bean;

import androidx.annotation.Keep;

import org.jetbrains.annotations.Nullable;

@Keep
public final class ContactPushIconBean {

    @Nullable
    private String icon;
    @Nullable
    private Boolean needVerify;
    @Nullable
    private String title;
    @Nullable
    private String url;

    @Nullable
    public final String getIcon() {
        return icon;
    }

    @Nullable
    public final Boolean getNeedVerify() {
        return needVerify;
    }

    @Nullable
    public final String getTitle() {
        return title;
    }

    @Nullable
    public final String getUrl() {
        return url;
    }

    public final void setIcon(@Nullable String str) {
        icon = str;
    }

    public final void setNeedVerify(@Nullable Boolean bool) {
        needVerify = bool;
    }

    public final void setTitle(@Nullable String str) {
        title = str;
    }

    public final void setUrl(@Nullable String str) {
        url = str;
    }

    /**
     * Showing needs both an image to load and a url to open; if either is null, the icon is not
     * shown.
     */
    public final boolean showIcon() {
        return icon != null && url != null;
    }

    /**
     * A missing needVerify counts as false, so an absent flag skips verification.
     */
    public final boolean showVerify() {
        Boolean bool = needVerify;
        return bool != null ? bool : false;
    }
}
