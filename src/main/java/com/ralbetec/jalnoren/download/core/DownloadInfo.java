/*
 * A mutable holder filled field by field through setters that do no checks, so any field stays
 * null, or 0 for numbers, until it is set. DownloadManager reads the key, the download URL and the
 * file path, and the type's queue goes by the key alone.
 */
package com.ralbetec.jalnoren.download.core;

/**
 * One download: where from, where to, and its place in the queue (made by FileTypeManager).
 */
public class DownloadInfo {
    private int id;
    /**
     * Identifies the download in its type's queue: two infos with the same key count as one
     * download.
     */
    private String key;
    private String type;
    private String url;
    /**
     * The address that DownloadManager actually requests. IFileTypeHelper.getDownloadUrl derives
     * it from url, so the two can differ.
     */
    private String downloadUrl;
    private String filePath;
    private String icon;
    private String iconPath;
    private String extraInfoStr;
    /**
     * 0 unless set.
     */
    private int priority;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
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
