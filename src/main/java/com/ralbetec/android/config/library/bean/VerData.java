package com.ralbetec.android.config.library.bean;

/**
 * The version block of a config answer: the config version and the server time it was made.
 */
public class VerData {
    private int configVer;
    private long updateTime;

}
