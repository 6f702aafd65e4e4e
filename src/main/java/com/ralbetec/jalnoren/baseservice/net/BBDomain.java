package com.ralbetec.jalnoren.baseservice.net;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BaseHelper;

import java.util.Objects;

/**
 * A server domain with its URL per environment. getUrl() follows the domain state of its tag
 * (BBNetWorkHelper): DEV, DEBUG, PRE and RELEASE pick their URL, LOCAL the release one (the
 * client then sends it to the local server), an undefined state the debug URL in debug builds
 * (external storage in use) and the release URL otherwise. Built domains are registered with
 * BBNetWorkHelper; two domains with the same tag are one.
 */
public class BBDomain {
    private final String tag;
    private final String devDomain;
    private final String debugDomain;
    private final String preDomain;
    private final String releaseDomain;

    private BBDomain(Builder builder) {
        tag = builder.tag;
        devDomain = builder.devDomain;
        debugDomain = builder.debugDomain;
        preDomain = builder.preDomain;
        releaseDomain = builder.releaseDomain;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        String state = BBNetWorkHelper.getDomainState(tag);
        if (TextUtils.equals(state, BBNetWorkHelper.DomainState.Dev)) {
            return devDomain;
        }
        if (TextUtils.equals(state, BBNetWorkHelper.DomainState.Debug)) {
            return debugDomain;
        }
        if (TextUtils.equals(state, BBNetWorkHelper.DomainState.Pre)) {
            return preDomain;
        }
        if (TextUtils.equals(state, BBNetWorkHelper.DomainState.UnDefined) && BaseHelper.isUseExternalStorage()) {
            return debugDomain;
        }
        return releaseDomain;
    }

    /**
     * The state of this domain alone, kept in the app's store.
     */
    public void setDomainState(String state) {
        BBNetWorkHelper.setDomainState(tag, state);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BBDomain && Objects.equals(tag, ((BBDomain) o).tag);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(tag);
    }

    public static class Builder {
        private String tag;
        private String devDomain;
        private String debugDomain;
        private String preDomain;
        private String releaseDomain;

        public Builder() {
        }

        public Builder(String tag) {
            this.tag = tag;
        }

        /**
         * The title only names the domain where it is built; nothing reads it.
         */
        public Builder setTitle(String title) {
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setDevDomain(String devDomain) {
            this.devDomain = devDomain;
            return this;
        }

        public Builder setDebugDomain(String debugDomain) {
            this.debugDomain = debugDomain;
            return this;
        }

        public Builder setPreDomain(String preDomain) {
            this.preDomain = preDomain;
            return this;
        }

        public Builder setReleaseDomain(String releaseDomain) {
            this.releaseDomain = releaseDomain;
            return this;
        }

        public BBDomain build() {
            BBDomain domain = new BBDomain(this);
            BBNetWorkHelper.addDomain(domain);
            return domain;
        }
    }
}
