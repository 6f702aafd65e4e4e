/*
 * Stores user-behavior events and per-day audio, video, usage and distance report rows in the
 * database module named db_sharjah.db, behind one shared instance. Behavior writes first pass a
 * size check and then a duplicate lookup: a matching row is merged with the new event and returned
 * in its place, otherwise the new entry is stamped with its JSON and a Base64 check code. Readers
 * rebuild behavior entries from the stored jsondata column and prefer the separate servertime
 * column over the copy inside that JSON. Report tables support single-row lookups, top-ten album
 * rankings over a day range, and pruning to a seven-day window. Almost every method is
 * synchronized on the instance, so calls from different threads run one at a time.
 */
package com.ralbetec.android.analysis.sharjah.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.EventArgsEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserAudioEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserDistanceEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserReadEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserUsageEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserVideoEntry;
import com.ralbetec.android.analysis.sharjah.util.AsyncTaskHelper;
import com.ralbetec.android.analysis.sharjah.util.DateUtil;
import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.base.util.PersistCache;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.IDatabase;
import com.ralbetec.android.db.crud.DBSupport;
import com.ralbetec.android.db.interfaces.QueryResultListener;
import com.ralbetec.android.db.util.DBUtility;
import com.ralbetec.android.db.util.Utils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.encrypt.Base64Codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most methods fetch the db_sharjah.db module on each call and quietly return an empty list, zero,
 * false or null when it is unavailable or a query throws, so callers never see database
 * exceptions.
 */
public class SharjahDBManager {
    /**
     * Created on the first getInstance call; volatile makes the fully built object visible to
     * every thread that reads the field.
     */
    private static volatile SharjahDBManager instance;

    private SharjahDBManager() {
    }

    /**
     * A static synchronized method already holds the monitor of SharjahDBManager.class, so the
     * inner block re-enters that same lock. The first caller builds the instance and every later
     * call returns the same object.
     */
    public static synchronized SharjahDBManager getInstance() {
        if (instance == null) {
            synchronized (SharjahDBManager.class) {
                if (instance == null) {
                    instance = new SharjahDBManager();
                }
            }
        }
        return instance;
    }

    /**
     * 数据量太大时不写入，并记录超长的字段
     */
    private boolean isCanWrite(String eventCode, UserBehaviorEntry userBehaviorEntry) {
        String json = "";
        if (userBehaviorEntry != null) {
            json = GsonUtils.toJson(userBehaviorEntry);
        }
        // Each of the four fields is checked against 10000 characters in the order eventArg,
        // dataArgs, read, pathData. Every match overwrites key and value, so the last oversized
        // field in that order is the one recorded, cut to its first 1000 characters.
        if (!TextUtils.isEmpty(json) && json.length() > 80000){
            String value = "";
            String key = "";
            if (userBehaviorEntry.getEventArg() != null
                    && userBehaviorEntry.getEventArg().toString().length() > 10000){
                key = "eventArg";
                value = userBehaviorEntry.getEventArg().toString();
                value = value.substring(0,1000);
            }if (userBehaviorEntry.getDataArgs() != null
                    && userBehaviorEntry.getDataArgs().toString().length() > 10000){
                key = "dataArgs";
                value = userBehaviorEntry.getDataArgs().toString();
                value = value.substring(0,1000);
            }if (userBehaviorEntry.getRead() != null
                    && userBehaviorEntry.getRead().toString().length() > 10000){
                key = "read";
                value = userBehaviorEntry.getRead().toString();
                value = value.substring(0,1000);
            }
            if (userBehaviorEntry.getPathData() != null
                    && userBehaviorEntry.getPathData().toString().length() > 10000){
                key = "pathData";
                value = userBehaviorEntry.getPathData().toString();
                value = value.substring(0,1000);
            }
            // When the whole JSON is too long but no single field exceeds 10000 characters, key
            // stays empty and the first 1000 characters of the full JSON are recorded instead.
            if (TextUtils.isEmpty(value)){
                value = json.substring(0,1000);
            }
            // The stored text has the form eventCode_key_value. For event code E1 with an
            // oversized read field it reads "E1_read_" followed by up to 1000 characters; with no
            // field singled out it reads "E1__" followed by the start of the JSON.
            PersistCache.getDefaultInstance().putString("SP_Analysis_Value_Too_Long",eventCode+"_"+key + "_" + value);
            return false;
        }
        return true;
    }

    /**
     * Mutates and returns the same instance, or null for null input. The JSON is taken before
     * jsonData and checkCode are set on this call, so it reflects the entry as passed in. The
     * check code is the Base64 encoding of sessionID, createDate and that JSON joined in that
     * order.
     */
    private UserBehaviorEntry fixUserBehaviorEntry(UserBehaviorEntry userBehaviorEntry){
            if (userBehaviorEntry != null) {
                final String json = GsonUtils.toJson(userBehaviorEntry);
                userBehaviorEntry.setCheckCode(Base64Codec.encode(userBehaviorEntry.getSessionID() + userBehaviorEntry.getCreateDate() + json));
                userBehaviorEntry.setJsonData(json);
            }
            return userBehaviorEntry;
    }

    /**
     * Turns the millisecond timestamp into the day integer DateUtil uses for createday and matches
     * it together with the album id. LIKE with no wildcard characters acts as a plain text match
     * here. Returns the first matching row, or null when none match.
     */
    public synchronized UserAudioEntry getUserAudioEntry(final long createDate, final int albumId) {
        UserAudioEntry userAudioEntry = null;
        List<UserAudioEntry> list = DatabaseManager.where("createday like ? and albumid like ?",
                String.valueOf(DateUtil.getInstance().getDateAsInt(createDate)), String.valueOf(albumId)).find(UserAudioEntry.class);
        if (list != null && !list.isEmpty()) {
            userAudioEntry = list.get(0);
        }
        return userAudioEntry;
    }

    /**
     * An empty where clause reads every audio row. The result is always a fresh, non-null list,
     * empty when the table has no rows.
     */
    public synchronized List<UserAudioEntry> getUserAudioEntryList() {
        List<UserAudioEntry> userAudioEntryList = new ArrayList<>();
        List<UserAudioEntry> userAudioEntryList1 = DatabaseManager.where("").find(UserAudioEntry.class);
        if (userAudioEntryList1 != null && !userAudioEntryList1.isEmpty()) {
            userAudioEntryList.addAll(userAudioEntryList1);
        }
        return userAudioEntryList;
    }

    /**
     * Filters video rows by play type and always returns a non-null list, empty when nothing
     * matches.
     */
    public synchronized List<UserVideoEntry> getUserVideoEntryList(int playType) {
        List<UserVideoEntry> videoEntryList = new ArrayList<>();
        List<UserVideoEntry> userVideoEntryList = DatabaseManager.where("playtype like ?"
                ,String.valueOf(playType)).find(UserVideoEntry.class);
        if (userVideoEntryList != null && !userVideoEntryList.isEmpty()) {
            videoEntryList.addAll(userVideoEntryList);
        }
        return videoEntryList;
    }


    /**
     * 按专辑分组查询audio，并且根据总播放次数进行降序排列
     */
    public synchronized List<UserAudioEntry> getUserAudioEntryOrderByPlayCount(int starDay,int endDay) {
        List<UserAudioEntry> audioEntries = new ArrayList<>();
        // Without the module, the method skips the query and returns an empty list.
        IDatabase db = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
        if (db != null){
            // The table name is derived from the entry class by the same DBUtility and Utils
            // helpers used elsewhere in this class, so it follows whatever name the ORM gives
            // UserAudioEntry.
            String sql = "SELECT *, sum(playcount) as TotalPlayCount FROM " +
                    Utils.changeCase(DBUtility.getTableNameByClassName(UserAudioEntry.class.getName()))
                    + " where createday >= ? and createday <= ? group by albumid having TotalPlayCount > 0 order by TotalPlayCount desc limit 0,10";
            Cursor cursor = null;
            try {
                cursor = db.findBySQL(sql,String.valueOf(starDay),String.valueOf(endDay));
                if (cursor != null && cursor.moveToFirst()){
                    do {
                        // Columns other than albumid and the sum are bare columns in a grouped
                        // SQLite query, so albumname, img, createday, subtitle and playtime come
                        // from one row of the group, not from every row.
                        String albumname = cursor.getString(cursor.getColumnIndex("albumname"));
                        String  img  = cursor.getString(cursor.getColumnIndex("img"));
                        if (TextUtils.isEmpty(albumname) || TextUtils.isEmpty(img)){
                            // Inside a do-while, continue jumps to the moveToNext condition, so a
                            // skipped row still advances the cursor. Skipped albums can leave
                            // fewer than ten results even when the query returned ten.
                            continue;
                        }
                        UserAudioEntry userAudioEntry = new UserAudioEntry();
                        userAudioEntry.setAlbumName(albumname);
                        userAudioEntry.setImg(img);
                        int result = cursor.getInt(cursor.getColumnIndex("createday"));
                        userAudioEntry.setCreateDay(result);
                        result = cursor.getInt(cursor.getColumnIndex("albumid"));
                        userAudioEntry.setAlbumID(result);
                        String subTitle = cursor.getString(cursor.getColumnIndex("subtitle"));
                        userAudioEntry.setSubTitle(subTitle);
                        long playTime = cursor.getLong(cursor.getColumnIndex("playtime"));
                        userAudioEntry.setPlayTime(playTime);
                        int totalPlayCount = cursor.getInt(cursor.getColumnIndex("TotalPlayCount"));
                        userAudioEntry.setPlayCount(totalPlayCount);
                        audioEntries.add(userAudioEntry);

                    }while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if (cursor != null){
                    cursor.close();
                }
            }
        }
        return audioEntries;
    }

    /**
     * 按专辑分组查询video，并且根据总播放时长进行降序排列
     */
    public synchronized List<UserVideoEntry> getUserVideoEntryListOrderByPlayTime(int starDay,int endDay) {
        List<UserVideoEntry> videoEntries = new ArrayList<>();
        IDatabase db = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
        if (db != null){
            //这里只统计playtype = 0的数据
            String sql = "SELECT *, sum(playtime) as TotalPlayTime FROM " +
                    Utils.changeCase(DBUtility.getTableNameByClassName(UserVideoEntry.class.getName()))
                    + " where playtype = 0 and createday >= ? and createday <= ? group by albumid having TotalPlayTime > 0 order by TotalPlayTime desc limit 0,10";
            Cursor cursor = null;
            try {
                cursor = db.findBySQL(sql,String.valueOf(starDay),String.valueOf(endDay));
                if (cursor != null && cursor.moveToFirst()){
                    do {
                        String albumname = cursor.getString(cursor.getColumnIndex("albumname"));
                        String  img  = cursor.getString(cursor.getColumnIndex("img"));
                        if (TextUtils.isEmpty(albumname) || TextUtils.isEmpty(img)){
                            continue;
                        }
                        UserVideoEntry UserVideoEntry = new UserVideoEntry();
                        UserVideoEntry.setAlbumName(albumname);
                        UserVideoEntry.setImg(img);
                        int result = cursor.getInt(cursor.getColumnIndex("createday"));
                        UserVideoEntry.setCreateDay(result);
                        result = cursor.getInt(cursor.getColumnIndex("albumid"));
                        UserVideoEntry.setAlbumID(result);
                        String subTitle = cursor.getString(cursor.getColumnIndex("subtitle"));
                        UserVideoEntry.setSubTitle(subTitle);
                        int PlayCount = cursor.getInt(cursor.getColumnIndex("playcount"));
                        UserVideoEntry.setPlayCount(PlayCount);
                        long totalPlayTime = cursor.getLong(cursor.getColumnIndex("TotalPlayTime"));
                        UserVideoEntry.setPlayTime(totalPlayTime);
                        videoEntries.add(UserVideoEntry);
                    }while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if (cursor != null){
                    cursor.close();
                }
            }
        }
        return videoEntries;
    }

    /**
     * 当前数据库中数据总量
     */
    public synchronized int queryDBAllTableRecord() {
        // The array holds only UserBehaviorEntry, so the total equals that one table's row count.
        Class[] classes = {UserBehaviorEntry.class};
        int total = 0;
        for (int i = 0; i < classes.length; i++) {
            total += getTableRecordCount(classes[i]);
        }
        return total;
    }

    /**
     * 查询指定表的条数
     */
    public synchronized int getTableRecordCount(Class<?> clazz) {
        // Checks that the table exists before counting, so a table that has not been created yet
        // reports 0 instead of running a count. A missing module also gives 0.
        if (tableIsExist(Utils.changeCase(DBUtility.getTableNameByClassName(clazz.getName())))) {
            IDatabase db = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
            if (db != null) {
                return db.count(clazz);
            }
        }
        return 0;
    }

    /**
     * Each entry is sent through insertUserBehaviorInfoWithoutSave, which applies the size check
     * and merges with a duplicate row. Entries that come back null are dropped, and the rest are
     * saved four at a time. For example, ten accepted entries are written as batches of 4, 4 and
     * 2.
     */
    public synchronized void insertTransactionForUserBehaviorInfo(final List<UserBehaviorEntry> userBehaviorEntries) {
        try {
            final IDatabase db = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
            if (db == null) {
                return;
            }
            if (userBehaviorEntries != null && !userBehaviorEntries.isEmpty()) {
                List<DBSupport> models = new ArrayList<>();
                for (UserBehaviorEntry userBehaviorEntry : userBehaviorEntries) {
                    DBSupport model = insertUserBehaviorInfoWithoutSave(userBehaviorEntry);
                    if (model != null) {
                        models.add(model);
                        if (models.size() >= 4){
                            db.saveAll(models);
                            models.clear();
                        }
                    }
                }
                // Flushes the last partial batch. If anything in the loop throws, the catch below
                // stops the run, and batches already passed to saveAll are not undone here.
                if (models.size() > 0){
                    db.saveAll(models);
                    models.clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入用户行为信息
     *
     * @param userBehaviorEntry
     */
    public synchronized void insertUserBehaviorInfo(final UserBehaviorEntry userBehaviorEntry) {
        if (userBehaviorEntry == null) {
            return;
        }
        final IDatabase db = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
        if (db == null) {
            return;
        }
        DBSupport model = insertUserBehaviorInfoWithoutSave(userBehaviorEntry);
        if (model != null) {
            model.save();
        }
    }

    /**
     * Prepares an entity to save but never saves it. Returns null for null input, an oversized
     * entry, or any exception thrown during preparation. When both eventCode and sharjahId are
     * present, a row already stored with the same createdate, sessionid, eventcode and sharjahid
     * is returned updated in place of the new entry. Otherwise the new entry comes back stamped by
     * fixUserBehaviorEntry.
     */
    public synchronized UserBehaviorEntry insertUserBehaviorInfoWithoutSave(final UserBehaviorEntry userBehaviorEntry) {
        if (userBehaviorEntry != null) {
            try {
                String eventCode = userBehaviorEntry.getEventCode();
                String sharjahId = userBehaviorEntry.getSharjahId();
                if (!isCanWrite(eventCode,userBehaviorEntry)) {
                    return null;
                }
                if (!TextUtils.isEmpty(eventCode) && !TextUtils.isEmpty(sharjahId)) {
                    // Only these five columns are read into existingEntry. The merge below works
                    // from the full entry decoded out of its jsondata.
                    UserBehaviorEntry existingEntry = DatabaseManager.select("createdate",
                            "sessionid", "eventcode",
                            "sharjahid", "jsondata")
                            .where("createdate =? and sessionid =? and eventcode=? and sharjahid=?"
                                    , String.valueOf(userBehaviorEntry.getCreateDate()), userBehaviorEntry.getSessionID(), eventCode, sharjahId).findFirst(UserBehaviorEntry.class);
                    if (existingEntry != null) {
                        Logger.logDebug("bb_sharjah", "需要更新有重复的数据的值");
                        String jsonData = existingEntry.getJsonData();
                        if (!TextUtils.isEmpty(jsonData)) {
                            UserBehaviorEntry oldUserBehaviorEntry = null;
                            try {
                                // If the stored JSON cannot be parsed, every row with that exact
                                // jsondata is deleted. oldUserBehaviorEntry then stays null, so
                                // the branch further down overwrites existingEntry with the new
                                // entry's JSON.
                                oldUserBehaviorEntry = GsonUtils.fromJson(jsonData, UserBehaviorEntry.class);
                            } catch (Exception e) {
                                try {
                                    DatabaseManager.getInstance().deleteAll(UserBehaviorEntry.class, "jsondata = ?",
                                            jsonData);
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }
                            if (oldUserBehaviorEntry != null) {
                                // Read time accumulates: stored "30" plus new "15" gives "45". A
                                // missing or empty value on either side counts as "0". If the new
                                // entry has no read, the old read is left as it was. The new
                                // entry's read object is itself changed to hold the total.
                                UserReadEntry newRead = userBehaviorEntry.getRead();
                                String old_Read = "0";
                                String newReadSecond = "0";
                                if (oldUserBehaviorEntry.getRead() != null
                                        && !TextUtils.isEmpty(oldUserBehaviorEntry.getRead().getReadSecond())) {
                                    old_Read = oldUserBehaviorEntry.getRead().getReadSecond();
                                }
                                if (newRead != null) {
                                    newReadSecond = !TextUtils.isEmpty(newRead.getReadSecond()) ?
                                            newRead.getReadSecond() : newReadSecond;
                                    //因为read中只有时间，所以就累加就好
                                    int TotalReadSecond = Integer.valueOf(old_Read) + Integer.valueOf(newReadSecond);
                                    newRead.setReadSecond(String.valueOf(TotalReadSecond));
                                    oldUserBehaviorEntry.setRead(newRead);
                                }
                                //在原先参数的基础上，只添加原先没有的参数
                                if (userBehaviorEntry.getEventArg() != null
                                        && userBehaviorEntry.getEventArg().getArgs() != null) {
                                    Map<String, String> newEventArgsMap = userBehaviorEntry.getEventArg().getArgs();
                                    if (newEventArgsMap != null && !newEventArgsMap.isEmpty()) {
                                        if (oldUserBehaviorEntry.getEventArg() != null) {
                                            Map<String, String> oldEventArgsMap = oldUserBehaviorEntry.getEventArg().getArgs();
                                            if (oldEventArgsMap != null) {
                                                if (oldEventArgsMap == null) {
                                                    oldEventArgsMap = new HashMap<>();
                                                }
                                                if (oldEventArgsMap.isEmpty()) {
                                                    oldEventArgsMap.putAll(newEventArgsMap);
                                                } else {
                                                    for (Map.Entry<String, String> entry : newEventArgsMap.entrySet()) {
                                                        if (!oldEventArgsMap.containsKey(entry.getKey())) {
                                                            oldEventArgsMap.put(entry.getKey(), entry.getValue());
                                                        }
                                                    }
                                                }
                                                EventArgsEntry entry = new EventArgsEntry();
                                                entry.setArgs(oldEventArgsMap);
                                                oldUserBehaviorEntry.setEventArg(entry);
                                            } else {
                                                EventArgsEntry entry = new EventArgsEntry();
                                                entry.setArgs(newEventArgsMap);
                                                oldUserBehaviorEntry.setEventArg(entry);
                                            }
                                        } else {
                                            EventArgsEntry entry = new EventArgsEntry();
                                            entry.setArgs(newEventArgsMap);
                                            oldUserBehaviorEntry.setEventArg(entry);
                                        }
                                    }
                                }
                                // Only read and eventArg are taken from the new event; every other
                                // field keeps its stored value. JSON and check code are recomputed
                                // from the merged entry, and the new event's server time is copied
                                // onto the row.
                                final String json = GsonUtils.toJson(oldUserBehaviorEntry);
                                existingEntry.setCheckCode(Base64Codec.encode(oldUserBehaviorEntry.getSessionID() + oldUserBehaviorEntry.getCreateDate() + json));
                                existingEntry.setJsonData(json);
                                existingEntry.setServerTime(userBehaviorEntry.getServerTime());
                                return existingEntry;
                            } else {
                                final String json = GsonUtils.toJson(userBehaviorEntry);
                                existingEntry.setCheckCode(Base64Codec.encode(userBehaviorEntry.getSessionID() + userBehaviorEntry.getCreateDate() + json));
                                existingEntry.setJsonData(json);
                                existingEntry.setServerTime(userBehaviorEntry.getServerTime());
                                return existingEntry;
                            }
                        } else {
                            // The duplicate row had no stored JSON, so there is nothing to merge
                            // and the new entry's data replaces it.
                            final String json = GsonUtils.toJson(userBehaviorEntry);
                            existingEntry.setCheckCode(Base64Codec.encode(userBehaviorEntry.getSessionID() + userBehaviorEntry.getCreateDate() + json));
                            existingEntry.setJsonData(json);
                            existingEntry.setServerTime(userBehaviorEntry.getServerTime());
                            return existingEntry;
                        }
                    } else {
                        // No stored duplicate exists, so the new entry itself is returned, stamped
                        // by fixUserBehaviorEntry.
                        return fixUserBehaviorEntry(userBehaviorEntry);
                    }
                } else {
                    // Without both an event code and a sharjah id, no duplicate lookup runs and
                    // the entry is always treated as new.
                    Logger.logDebug("bb_sharjah", "插入用户数据");
                    return fixUserBehaviorEntry(userBehaviorEntry);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 读取出用户行为信息
     */
    public synchronized void getUserBehaviorEntryListForSubsection(final QueryResultListener resultListener) {
        DatabaseManager.where("").findAllForSubsection(UserBehaviorEntry.class, new QueryResultListener<UserBehaviorEntry>() {
            @Override
            public void onQueryResult(List<UserBehaviorEntry> result) {
                List<UserBehaviorEntry> list = new ArrayList<>();
                List<UserBehaviorEntry> userBehaviorEntryList = new ArrayList<>();
                if (result == null || result.isEmpty()) {
                    if (resultListener != null) {
                        resultListener.onQueryResult(userBehaviorEntryList);
                    }
                    return;
                }
                list.addAll(result);
                if (!list.isEmpty()) {
                    for (UserBehaviorEntry userBehaviorEntry : list) {
                        if (userBehaviorEntry != null) {
                            String jsonData = userBehaviorEntry.getJsonData();
                            if (!TextUtils.isEmpty(jsonData)) {
                                try {
                                    UserBehaviorEntry entry = GsonUtils.fromJson(jsonData, UserBehaviorEntry.class);
                                    if (entry != null) {
                                        Logger.logObject("userBehaviorEntry 2 :" + entry.toString());
                                        String serverTime = userBehaviorEntry.getServerTime();
                                        // The servertime column can be rewritten by
                                        // updateServerTimeForUserBehaviorInfo without touching
                                        // jsondata, so a non-empty column value that differs
                                        // replaces the server time decoded from the JSON.
                                        if (!TextUtils.isEmpty(serverTime) && !serverTime.equals(entry.getServerTime())) {
                                            entry.setServerTime(serverTime);
                                        }
                                        userBehaviorEntryList.add(entry);
                                    }
                                } catch (Exception e) {
                                    // A row whose JSON does not parse is deleted, together with
                                    // any other row holding identical jsondata, and is left out of
                                    // the result.
                                    try {
                                        DatabaseManager.getInstance().deleteAll(UserBehaviorEntry.class, "jsondata = ?",
                                                jsonData);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
                if (resultListener != null) {
                    resultListener.onQueryResult(userBehaviorEntryList);
                }
            }
        });
    }

    /**
     * 异步删除用户行为信息
     */
    public void asynDeleteTransactionForUserBehaviorInfo(final List<UserBehaviorEntry> userBehaviorEntryList) {
        AsyncTaskHelper.execute(new AsyncTaskHelper.BackgroundTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                deleteTransactionForUserBehaviorInfo(userBehaviorEntryList);
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }
        });
    }

    /**
     * 删除用户行为信息
     */
    public synchronized void deleteTransactionForUserBehaviorInfo(final List<UserBehaviorEntry> userBehaviorEntryList) {
        try {
            IDatabase db = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
            if (db != null) {
                for (UserBehaviorEntry userBehaviorEntry : userBehaviorEntryList) {
                    db.deleteAll(UserBehaviorEntry.class, "sessionId = ? and createDate = ?", userBehaviorEntry.getSessionID(),
                            String.valueOf(userBehaviorEntry.getCreateDate()));
                }
                Logger.logFormat("bb_sharjah", "删除用户行为数据成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除表的数据
     *
     * @param tableClass
     */
    public synchronized void deleteInfo(Class tableClass,String sessionId) {
        try {
            IDatabase db = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
            if (db != null) {
                if (!TextUtils.isEmpty(sessionId)) {
                    db.deleteAll(tableClass, "sessionId = ?", sessionId);
                } else {
                    db.deleteAll(tableClass);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the usage row for the day integer DateUtil gives for today, returning the first
     * match or null.
     */
    public synchronized UserUsageEntry getUserUsageEntry() {
        UserUsageEntry userUsageEntry = null;
        List<UserUsageEntry> list = DatabaseManager.where("createday like ?",
                String.valueOf(DateUtil.getInstance().getTodayAsInt())).find(UserUsageEntry.class);
        if (list != null && !list.isEmpty()) {
            userUsageEntry = list.get(0);
        }
        return userUsageEntry;
    }

    /**
     * Matches play type, the day integer of createDate and the album id, returning the first row
     * or null. It is the per-album, per-day counterpart of getUserAudioEntry.
     */
    public synchronized UserVideoEntry getUserVideoEntry(int userVideoEntryType, long createDate, int albumId) {
        UserVideoEntry userVideoEntry = null;
        List<UserVideoEntry> list = DatabaseManager.where("playtype like ? and createday like ? and albumid like ?"
                , String.valueOf(userVideoEntryType)
                , String.valueOf(DateUtil.getInstance().getDateAsInt(createDate)), String.valueOf(albumId)).find(UserVideoEntry.class);
        if (list != null && !list.isEmpty()) {
            userVideoEntry = list.get(0);
        }
        return userVideoEntry;
    }

    /**
     * Returns the first distance row for today's day integer, or null when none exists.
     */
    public synchronized UserDistanceEntry getUserDistanceEntry() {
        UserDistanceEntry userDistanceEntry = null;
        List<UserDistanceEntry> list = DatabaseManager.where("createday like ?",
                String.valueOf(DateUtil.getInstance().getTodayAsInt())).find(UserDistanceEntry.class);
        if (list != null && !list.isEmpty()) {
            userDistanceEntry = list.get(0);
        }
        return userDistanceEntry;
    }

    /**
     * Reads every distance row into a fresh list, empty when the table has none.
     */
    public synchronized List<UserDistanceEntry> getUserDistanceEntryList() {
        List<UserDistanceEntry> userDistanceEntryList = new ArrayList<>();
        List<UserDistanceEntry> userDistanceEntryList1 = DatabaseManager.where("").find(UserDistanceEntry.class);
        if (userDistanceEntryList1 != null && !userDistanceEntryList1.isEmpty()) {
            userDistanceEntryList.addAll(userDistanceEntryList1);
        }
        return userDistanceEntryList;
    }

    /**
     * Reads every usage row into a fresh list, empty when the table has none.
     */
    public synchronized List<UserUsageEntry> getUserUsageEntryList() {
        List<UserUsageEntry> list = new ArrayList<>();
        List<UserUsageEntry> userUsageEntryList = DatabaseManager.where("").find(UserUsageEntry.class);
        if (userUsageEntryList != null && !userUsageEntryList.isEmpty()) {
            list.addAll(userUsageEntryList);
        }
        return list;
    }

    /**
     * 更新行为数据的服务器时间
     *
     * @param serverTime
     */
    public synchronized void updateServerTimeForUserBehaviorInfo(String serverTime) {
        try {
            IDatabase db = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
            if (db != null) {
                ContentValues values = new ContentValues();
                values.put("servertime", serverTime);
                db.updateAll(UserBehaviorEntry.class, values, "servertime !=? ", serverTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除无效的用户行为数据
     */
    public synchronized int deleteInvalidBehaviorData() {
        int result = 0;
        try {
            IDatabase db = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
            if (db != null) {
                result = db.deleteAll(UserBehaviorEntry.class, "createDate < ?",
                        String.valueOf(DateUtil.getInstance().getDayStartMillis()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断某张表是否存在
     *
     * @param tableName 表名
     */
    public synchronized boolean tableIsExist(String tableName) {
        boolean result = false;
        if (TextUtils.isEmpty(tableName)) {
            return false;
        }
        IDatabase db = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
        if (db != null) {
            result = db.isTableExist(tableName);
        }
        return result;
    }

    /**
     * 删除用户报告数据
     */
    public synchronized void deleteUserReportEntry() {
        try {
            SharjahAssistHelper.resetCheckDevelopmentHistroyAlbumInfoMap();
            IDatabase db = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
            if (db != null) {
                db.deleteAll(UserUsageEntry.class);
                db.deleteAll(UserVideoEntry.class);
                db.deleteAll(UserAudioEntry.class);
                db.deleteAll(UserDistanceEntry.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除用户七天外的数据
     */
    public synchronized void deleteUserReportEntryOutsideSevenDay() {
        AsyncTaskHelper.executeSafely(new AsyncTaskHelper.BackgroundTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                try {
                    IDatabase db = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
                    if (db != null) {
                        String weekAgoDay = String.valueOf(DateUtil.getInstance().getWeekAgoDateInt());
                        String today = String.valueOf(DateUtil.getInstance().getTodayAsInt());
                        db.deleteAll(UserUsageEntry.class, "createday < ? or createday > ?",
                                weekAgoDay, today);
                        db.deleteAll(UserVideoEntry.class, "createday < ? or createday > ?",
                                weekAgoDay, today);
                        db.deleteAll(UserAudioEntry.class, "createday < ? or createday > ?",
                                weekAgoDay, today);
                        db.deleteAll(UserDistanceEntry.class, "createday < ? or createday > ?",
                                weekAgoDay, today);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {

            }
        });
    }
}
