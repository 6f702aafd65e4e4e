/*
 * Holds reading-progress details that a UserBehaviorEntry carries in its read field: total read
 * time, scroll count, page number and state, time spent on the current page and time at exit. All
 * fields are String or int, so the shallow copy made by clone fully separates the copy from the
 * original.
 */
package com.ralbetec.android.analysis.sharjah.bean;

public class UserReadEntry implements Cloneable {

    //阅读时间
    private String ReadSecond;
    //滚动次数
    private int ScrollCount;
    //当前页号
    private int PageNo;
    //当前页状态
    private String State;
    //当前页阅读时长
    private int PageSecond;
    //退出阅读时常
    private int ExitSecond;

    /**
     * Returns null instead of throwing when cloning fails; UserBehaviorEntry.clone then stores
     * that null as the copy's read.
     */
    @Override
    public Object clone() {
        UserReadEntry obj = null;
        try {
            obj = (UserReadEntry) super.clone();
            return obj;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getExitSecond() {
        return ExitSecond;
    }

    /**
     * The field names start with a capital letter, so the lowercase parameter does not shadow them
     * and the setters can assign without "this.".
     */
    public void setExitSecond(int exitSecond) {
        ExitSecond = exitSecond;
    }

    public int getPageNo() {
        return PageNo;
    }

    public void setPageNo(int pageNo) {
        PageNo = pageNo;
    }

    public int getPageSecond() {
        return PageSecond;
    }

    public void setPageSecond(int pageSecond) {
        PageSecond = pageSecond;
    }

    public String getReadSecond() {
        return ReadSecond;
    }

    public void setReadSecond(String readSecond) {
        ReadSecond = readSecond;
    }

    public int getScrollCount() {
        return ScrollCount;
    }

    public void setScrollCount(int scrollCount) {
        ScrollCount = scrollCount;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    @Override
    public String toString() {
        return "UserReadEntry{" +
                "ReadSecond='" + ReadSecond + '\'' +
                ", ScrollCount=" + ScrollCount +
                ", PageNo=" + PageNo +
                ", State='" + State + '\'' +
                ", PageSecond=" + PageSecond +
                ", ExitSecond=" + ExitSecond +
                '}';
    }
}
