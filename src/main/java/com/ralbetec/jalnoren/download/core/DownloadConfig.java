package com.ralbetec.jalnoren.download.core;

/**
 * What to download: the file type picks the helper that turns it into a DownloadInfo.
 */
public class DownloadConfig {
    private String type;
    private String key;
    private String url;
    private String filePath;
    private String iconUrl;
    private String iconPath;
    private String extraInfoStr;
    private int priority;

    public DownloadConfig(String type, String key, String url, String filePath) {
        this.type = type;
        this.key = key;
        this.url = url;
        this.filePath = filePath;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getExtraInfoStr() {
        return extraInfoStr;
    }

    public void setExtraInfoStr(String extraInfoStr) {
        this.extraInfoStr = extraInfoStr;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
