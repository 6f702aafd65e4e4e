/*
 * Returns the web view configuration list by delegating straight to ListUtil.getStringList.
 */
package com.jalnoren.plugin.googlewebview.utils;

import com.jalnoren.utils.ListUtil;

import java.util.List;

public class WebViewConfigUtils {

    public static List<String> getConfigList() {
        return ListUtil.getStringList();
    }
}
