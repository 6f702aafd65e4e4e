package com.jalnoren.plugin.appodeal;

/**
 * Aiolos events of an ad network's life: init, ad requested, loaded, failed to load, clicked (the
 * network's name as label).
 */
final class AdEvents {
    static final String INIT = "ad_init";
    static final String REQUEST = "ad_request";
    static final String LOADED = "ad_loaded";
    static final String LOAD_FAILED = "ad_load_failed";
    static final String CLICKED = "ad_clicked";

    private AdEvents() {
    }
}
