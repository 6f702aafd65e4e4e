package com.ralbetec.jalnoren.graft.template;

/**
 * The app a grafted module comes from.
 */
public class TemplateInfo {
    public int versionCode;
    public String appName;
    public String packageName;
    public int flag;
    public int level;
}
