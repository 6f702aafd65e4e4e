package com.ralbetec.jalnoren.analysis.utils;

public class AnalysisTextUtil {
    /**
     * A name or value as the analytics services take it: trimmed, blanks as "_", at most 100
     * characters.
     */
    public static String normalize(String text) {
        String normalized = text.trim().replaceAll("\\s+", "_");
        return normalized.length() > 100 ? normalized.substring(0, 100) : normalized;
    }
}
