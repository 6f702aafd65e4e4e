package com.ralbetec.android.config.library.bean;

/**
 * The "appCommentConfig" entry: the places (comma list) where the market comment dialog may show
 * and how many times.
 */
public class CommentConfigBean {
    private long startTime;
    private long endTime;
    private String commentIndexList;
    private int commentTimes;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getCommentIndexList() {
        return commentIndexList;
    }

    public int getCommentTimes() {
        return commentTimes;
    }
}
