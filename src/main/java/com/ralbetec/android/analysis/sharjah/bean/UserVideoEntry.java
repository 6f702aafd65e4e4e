package com.ralbetec.android.analysis.sharjah.bean;

/**
 * A day's video plays of one album by play type (0 video, 1 sound only) (development history).
 */
public class UserVideoEntry extends AlbumPlayEntry {
    private int playType;

    public void setPlayType(int playType) {
        this.playType = playType;
    }
}
