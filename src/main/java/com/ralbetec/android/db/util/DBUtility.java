package com.ralbetec.android.db.util;

public class DBUtility {
    /**
     * The table of a row class is named after its simple name.
     */
    public static String getTableNameByClassName(String className) {
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
