/*
 * A mutable holder of one album's plays before they are added to a row. mediaType selects the
 * video or audio kind, and playCount and playTime are the amounts to add.
 */
package com.ralbetec.android.analysis.sharjah.bean;

/**
 * Plays of one album summed before they are added to its development-history row.
 */
public class UserDevelopmentHistoryAssembleEntry {
    /**
     * 0 video, 1 audio.
     */
    private int mediaType;
    private int playType;
    /**
     * A long date, unlike the int createDay of the stored rows.
     */
    private long createDate;
    /**
     * Added to the row's playTime, just as playCount is added to its count.
     */
    private long playTime;
    private int playCount;

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }
}
