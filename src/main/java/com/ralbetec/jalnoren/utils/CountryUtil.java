package com.ralbetec.jalnoren.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BaseHelper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The user's country and the privacy rules that follow from it.
 */
public class CountryUtil {
    /**
     * The EEA, the United Kingdom and Switzerland (GDPR and its like) and the United States (COPPA).
     */
    private static final Set<String> EUROPE_OR_US = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO",
            "GB", "CH", "US"));

    /**
     * ISO country code: the SIM's, else the network's, else the locale's.
     */
    public static String getCountry() {
        TelephonyManager tm = (TelephonyManager) BaseHelper.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(country) && tm != null) {
            country = tm.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.ENGLISH);
    }

    public static boolean isEuropeOrUS() {
        return EUROPE_OR_US.contains(getCountry());
    }

    /**
     * Device and user ids may not be read by the overseas build in those countries.
     */
    public static boolean userInfoCanNotRead() {
        return ApkUtil.isInternationalApp() && isEuropeOrUS();
    }
}
