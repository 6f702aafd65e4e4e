package com.ralbetec.jalnoren.download.core;

/**
 * One download as it runs: its url and the file it is saved to.
 */
public class DownloadInfo {
    private String url;
    private String filePath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
