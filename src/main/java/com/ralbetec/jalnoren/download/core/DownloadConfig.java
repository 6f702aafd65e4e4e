package com.ralbetec.jalnoren.download.core;

/**
 * What to download: the file type (which helper handles it), the url and where to save it.
 */
public class DownloadConfig {
    private final String type;
    private final String url;
    private final String filePath;

    public DownloadConfig(String type, String url, String filePath) {
        this.type = type;
        this.url = url;
        this.filePath = filePath;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }
}
