package com.ralbetec.android.config.library.bean;

import java.util.List;

/**
 * The config keys whose clicks and shows the server wants reported.
 */
public class StatData {
    private List<String> statCodes;

    public List<String> getStatCodes() {
        return statCodes;
    }
}
