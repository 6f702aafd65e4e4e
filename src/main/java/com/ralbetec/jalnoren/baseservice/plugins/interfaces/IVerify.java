/*
 * Describes the verify request as a builder that a caller fills in with chained setters and then
 * shows. Builder.show hands the builder itself to the form that VerifyManager makes for verifyLib,
 * so that form reads the public fields and calls the success or fail listener set here. The
 * activity can also be kept weakly on the builder for later use.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.module.verify.IVerifyFailListener;
import com.ralbetec.jalnoren.baseservice.module.verify.IVerifySuccessListener;
import com.ralbetec.jalnoren.verify.base.VerifyManager;

import java.lang.ref.WeakReference;

/**
 * The parental verify: shows the verify for a builder and reports to its listeners.
 */
public interface IVerify {

    /**
     * Implementations show the verify described by the builder on the given activity.
     */
    boolean showVerify(Activity activity, Builder builder);

    /**
     * One verify request: what to show and who hears the result.
     */
    class Builder {
        /**
         * Picks the form in show(); VerifyManager.createForm receives it as given.
         */
        public String verifyLib;
        public boolean forceShow;
        public int verifyType;
        /**
         * Boxed, so it can also be null, unlike the other flags.
         */
        public Boolean vertical;
        public int voiceId;
        public int postResultType;
        public CharSequence charSequenceTitle;
        public String title;
        public String subTitle;
        public String place;
        /**
         * Negative: the verify screen is started without expecting a result.
         */
        public int requestCode = -1;
        public int titleKind;
        public boolean requestVoice;
        public String extra;
        public boolean showAgeClose;
        public int minAge;
        public boolean isAgeFilterMode;
        public IVerifySuccessListener successListener;
        public IVerifyFailListener failListener;
        /**
         * Held weakly, so a builder kept after its screen closes does not keep that activity in
         * memory; get() may then give null.
         */
        private WeakReference<Activity> weakReference;

        public Builder setVerifyLib(String verifyLib) {
            this.verifyLib = verifyLib;
            return this;
        }

        public Builder setTitleKind(int titleKind) {
            this.titleKind = titleKind;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setPlace(String place) {
            this.place = place;
            return this;
        }

        /**
         * Keeps a single listener: a second call replaces the first rather than adding to it.
         */
        public Builder addSuccessListener(IVerifySuccessListener successListener) {
            this.successListener = successListener;
            return this;
        }

        /**
         * Same as for the success listener: one fail listener, replaced on each call.
         */
        public Builder addFailListener(IVerifyFailListener failListener) {
            this.failListener = failListener;
            return this;
        }

        public WeakReference<Activity> getWeakReference() {
            return weakReference;
        }

        public void setWeakReference(WeakReference<Activity> weakReference) {
            this.weakReference = weakReference;
        }

        /**
         * Shows the verify of this builder's library on the activity.
         */
        public void show(Activity activity) {
            // The form receives this whole builder, so fields set after show() are not part of
            // this request.
            VerifyManager.createForm(verifyLib).showVerify(activity, this);
        }
    }
}
