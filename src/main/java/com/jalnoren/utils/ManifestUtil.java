package com.jalnoren.utils;

import android.os.Bundle;

import com.ralbetec.jalnoren.base.BaseHelper;

public class ManifestUtil {
    /**
     * The value of the first manifest meta-data entry whose name contains the given part, "" when
     * no name does.
     */
    public static String getValueWithSubString(String part) {
        Bundle metaData = BaseHelper.getMetaData();
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                if (key.contains(part)) {
                    return String.valueOf(metaData.get(key));
                }
            }
        }
        return "";
    }
}
