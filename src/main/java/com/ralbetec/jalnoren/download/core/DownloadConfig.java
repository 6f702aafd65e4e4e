package com.ralbetec.jalnoren.download.core;

/**
 * What to download: the file type picks the helper that turns it into a DownloadInfo.
 */
public class DownloadConfig {
    private String type;
    private String key;
    private String url;
    private String filePath;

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

    /**
     * No caller gives extra info: always null.
     */
    public String getExtraInfoStr() {
        return null;
    }

    /**
     * No caller gives a priority: 0, the file type's default.
     */
    public int getPriority() {
        return 0;
    }
}
