package com.ralbetec.jalnoren.utils;

import java.io.File;

public class FileUtils {
    /**
     * Joins the parts with one separator between each two, e.g. ("a/", "/b", "c") gives "a/b/c".
     * Empty parts are skipped.
     */
    public static String concat(String... paths) {
        StringBuilder path = new StringBuilder();
        for (String part : paths) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            if (path.length() == 0) {
                path.append(part);
                continue;
            }
            boolean endsWith = path.charAt(path.length() - 1) == File.separatorChar;
            boolean startsWith = part.charAt(0) == File.separatorChar;
            if (endsWith && startsWith) {
                path.append(part, 1, part.length());
            } else if (endsWith || startsWith) {
                path.append(part);
            } else {
                path.append(File.separatorChar).append(part);
            }
        }
        return path.toString();
    }
}
