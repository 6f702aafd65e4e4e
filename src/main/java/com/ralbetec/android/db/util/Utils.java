package com.ralbetec.android.db.util;

import java.util.Locale;

public class Utils {
    /**
     * Table and column names are kept in lower case.
     */
    public static String changeCase(String name) {
        return name == null ? null : name.toLowerCase(Locale.ROOT);
    }
}
