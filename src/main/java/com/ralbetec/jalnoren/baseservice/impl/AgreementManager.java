package com.ralbetec.jalnoren.baseservice.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Shows an agreement page (a web page by its URL) in the browser, with the title and the page
 * options as the intent's extras.
 */
public class AgreementManager {
    private static final AgreementManager INSTANCE = new AgreementManager();

    public static AgreementManager get() {
        return INSTANCE;
    }

    public Builder showAgreementByUrl(String url) {
        return new Builder(url);
    }

    public static class Builder {
        private final Intent intent;

        Builder(String url) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }

        public Builder asTitleView(String title, int bgColor, int titleColor) {
            intent.putExtra(Intent.EXTRA_TITLE, title).putExtra("titleBgColor", bgColor).putExtra("titleColor", titleColor);
            return this;
        }

        public Builder setScreenLandscape() {
            intent.putExtra("landscape", true);
            return this;
        }

        public Builder setUseWideViewPort(boolean use) {
            intent.putExtra("wideViewPort", use);
            return this;
        }

        /**
         * False when there is no activity or nothing can show a web page.
         */
        public boolean show(Activity activity) {
            if (activity == null || intent.resolveActivity(activity.getPackageManager()) == null) {
                return false;
            }
            activity.startActivity(intent);
            return true;
        }
    }
}
