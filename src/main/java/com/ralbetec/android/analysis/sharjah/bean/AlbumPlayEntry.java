/*
 * The abstract base of the per-day album play rows, stored through DBSupport. It holds the album's
 * id and display strings, the day, and the play count and play time. UserVideoEntry adds a play
 * type; UserAudioEntry adds nothing.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * A day's plays of one album (development history): the audio and video rows.
 */
public abstract class AlbumPlayEntry extends DBSupport {
    private int albumID;
    private String albumName;
    private String subTitle;
    /**
     * Stored as an int, unlike the long createDate taken by saveUserVideoEntry and
     * saveUserAudioEntry.
     */
    private int createDay;
    private String img;
    /**
     * The count and play time belong to this row's album on this row's day.
     */
    private int playCount;
    private long playTime;

    public void setAlbumID(int albumID) {
        this.albumID = albumID;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setCreateDay(int createDay) {
        this.createDay = createDay;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }
}
