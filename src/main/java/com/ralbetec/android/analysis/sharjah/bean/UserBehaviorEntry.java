/*
 * Holds one recorded user-behavior event as a persistable record (it extends DBSupport and
 * annotates a column), and UserBehaviorModel sends lists of these entries to the event-data
 * endpoint. Each entry groups a session id, an event code, nested argument objects, the creation
 * time and a checkCode that the database requires to be present and unique. clone copies the entry
 * and gives the copy its own UserReadEntry, while the other nested objects stay shared with the
 * original.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.analysis.sharjah.SharjahConstants;
import com.ralbetec.android.db.annotation.Column;
import com.ralbetec.android.db.crud.DBSupport;

public class UserBehaviorEntry extends DBSupport implements Cloneable {

    //会话ID
    private String sessionID;
    //事件编码
    private String eventCode;
    //事件参数
    private EventArgsEntry eventArg;
    //时长参数数据
    private UserDataEntry dataArgs;
    //阅读参数数据
    private UserReadEntry read;
    private UserPathDataEntry pathData;
    //创建时间
    private long createDate;
    private String appVersion;
    private String sharjahId;
    /**
     * Maps to the checkCode column declared NOT NULL UNIQUE in createUserBehaviorSql, so every
     * saved entry needs a distinct, non-null value.
     */
    @Column(nullable = false, unique = true)
    private String checkCode;
    private String jsonData;
    //服务器时间
    private String serverTime = "";

    /**
     * 基础编码
     */
    private int baseCodeNumber;

    /**
     * 事件编码
     */
    private int eventCodeNumber = SharjahConstants.invalidCode;

    /**
     * 储存产品ID
     */
    private int CProductID;

    /**
     * super.clone makes a shallow copy, so read is then replaced with its own clone; changing page
     * or time fields on the copy then leaves the original unchanged. eventArg, dataArgs and
     * pathData stay as references shared by both entries.
     */
    @Override
    public Object clone() {
        UserBehaviorEntry obj = null;
        try {
            obj = (UserBehaviorEntry) super.clone();
            UserReadEntry readEntry = obj.getRead();
            // A null read stays null in the copy.
            if (readEntry != null) {
                // UserReadEntry.clone returns null when cloning fails, and in that case the copy's
                // read becomes null.
                UserReadEntry objRead = (UserReadEntry) readEntry.clone();
                obj.setRead(objRead);
            }
            return obj;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return obj;
        }
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * baseCodeNumber has no initializer, so it reads 0 until a value is set.
     */
    public int getBaseCodeNumber() {
        return baseCodeNumber;
    }

    public void setBaseCodeNumber(int baseCodeNumber) {
        this.baseCodeNumber = baseCodeNumber;
    }

    public int getCProductID() {
        return CProductID;
    }

    public void setCProductID(int CProductID) {
        this.CProductID = CProductID;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public UserDataEntry getDataArgs() {
        return dataArgs;
    }

    public void setDataArgs(UserDataEntry dataArgs) {
        this.dataArgs = dataArgs;
    }

    public EventArgsEntry getEventArg() {
        return eventArg;
    }

    public void setEventArg(EventArgsEntry eventArg) {
        this.eventArg = eventArg;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    /**
     * Starts at SharjahConstants.invalidCode, so a value of -999 means no event code number has
     * been assigned yet.
     */
    public int getEventCodeNumber() {
        return eventCodeNumber;
    }

    public void setEventCodeNumber(int eventCodeNumber) {
        this.eventCodeNumber = eventCodeNumber;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public UserPathDataEntry getPathData() {
        return pathData;
    }

    public void setPathData(UserPathDataEntry pathData) {
        this.pathData = pathData;
    }

    public UserReadEntry getRead() {
        return read;
    }

    public void setRead(UserReadEntry read) {
        this.read = read;
    }

    public String getServerTime() {
        return "";
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getSharjahId() {
        return sharjahId;
    }

    public void setSharjahId(String sharjahId) {
        this.sharjahId = sharjahId;
    }

    @Override
    public String toString() {
        return "UserBehaviorEntry{" +
                "sessionID='" + sessionID + '\'' +
                ", eventCode='" + eventCode + '\'' +
                ", eventArg=" + eventArg +
                ", dataArgs=" + dataArgs +
                ", read=" + read +
                ", pathData=" + pathData +
                ", createDate=" + createDate +
                ", appVersion='" + appVersion + '\'' +
                ", sharjahId='" + sharjahId + '\'' +
                ", checkCode='" + checkCode + '\'' +
                ", jsonData='" + jsonData + '\'' +
                ", serverTime='" + serverTime + '\'' +
                ", baseCodeNumber=" + baseCodeNumber +
                ", eventCodeNumber=" + eventCodeNumber +
                '}';
    }
}
