package com.ralbetec.android.sign.util;

import android.content.Context;
import android.os.Bundle;

import com.ralbetec.jalnoren.base.BaseHelper;

/**
 * Reads a sign config entry: the app's manifest meta-data of that name, null when absent.
 */
public class SignConfigReader {
    public static Object readConfig(Context context, String key) {
        Bundle metaData = BaseHelper.getMetaData();
        return metaData == null ? null : metaData.get(key);
    }
}
