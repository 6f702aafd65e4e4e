package com.ralbetec.jalnoren.baseservice.business;

import com.jalnoren.app.App;

/**
 * Facts of the app's business screens.
 */
public class AppBusinessHelper {
    /**
     * True when the app's screens are laid out upright (portrait).
     */
    public static boolean isScreenVertical() {
        return App.get().verticalLayout;
    }
}
