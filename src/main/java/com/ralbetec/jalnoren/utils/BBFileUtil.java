package com.ralbetec.jalnoren.utils;

import android.text.TextUtils;

import java.io.File;

public class BBFileUtil {
    /**
     * True when the path names a file that is there and not empty.
     */
    public static boolean checkFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }
}
