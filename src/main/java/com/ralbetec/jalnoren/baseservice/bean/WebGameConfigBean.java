/*
 * Plain public fields with no checks; each stays null until a caller sets it.
 */
package com.ralbetec.jalnoren.baseservice.bean;

/**
 * A web game to open.
 */
public class WebGameConfigBean {
    public String gameId;
    public String gameName;
    public String orientation;
    public String appId;
    public String appVersion;
    public String path;
}
