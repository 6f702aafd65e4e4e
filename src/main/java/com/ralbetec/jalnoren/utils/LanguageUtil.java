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

    /**
     * Chinese in one group ("zh" for both scripts); other languages are their own group.
     */
    public static String getLangGroup() {
        String lang = getLanguage();
        return lang.startsWith("zh") ? "zh" : lang;
    }

    /**
     * "zh" or "zht" for Chinese, "" for other languages.
     */
    public static String getLanguageChinese() {
        String lang = getLanguage();
        return lang.startsWith("zh") ? lang : "";
    }

    /**
     * Number of the language: 1 simplified Chinese, 2 traditional Chinese, 3 English, 4 Japanese,
     * 5 Korean, 0 any other.
     */
    public static int getLanguageInt() {
        switch (getLanguage()) {
            case "zh":
                return 1;
            case "zht":
                return 2;
            case "en":
                return 3;
            case "ja":
                return 4;
            case "ko":
                return 5;
            default:
                return 0;
        }
    }
}
