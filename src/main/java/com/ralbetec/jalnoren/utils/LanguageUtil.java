package com.ralbetec.jalnoren.utils;

import java.util.Locale;

/**
 * The app's language code from the device locale: "zh" simplified Chinese, "zht" traditional
 * Chinese, else the locale's language (e.g. "en", "ja").
 */
public class LanguageUtil {
    private static String language;

    public static void refreshLanguage() {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        if ("zh".equals(lang)) {
            String country = locale.getCountry();
            boolean traditional = "Hant".equals(locale.getScript()) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
            lang = traditional ? "zht" : "zh";
        }
        language = lang;
    }

    public static String getLanguage() {
        if (language == null) {
            refreshLanguage();
        }
        return language;
    }
}
