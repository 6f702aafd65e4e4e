package com.ralbetec.jalnoren.utils;

public class StringUtil {
    /**
     * The last path segment of a path or URL, without query or fragment:
     * "https://h/a/bg.png?v=2" gives "bg.png"; null gives "".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = path.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return path.substring(path.lastIndexOf('/', end - 1) + 1, end);
    }
}
