package com.jalnoren.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {
    /**
     * A new list of strings for the caller to fill.
     */
    public static List<String> getStringList() {
        return new ArrayList<>();
    }
}
