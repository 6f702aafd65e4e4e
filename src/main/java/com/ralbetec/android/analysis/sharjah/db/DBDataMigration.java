/*
 * Copies rows from the legacy sharjah.db SQLite file into the database module registered as
 * db_sharjah.db. The public dataMigration entry point first checks that the legacy file exists. It
 * then calls five private readers in a fixed order: audio, behavior, distance, usage and video.
 * Each reader takes the shared connection from SharjahDatabaseHelper, asks tableIsExist whether
 * its table is there, and maps every row of a SELECT * into a bean. Readers return an empty list,
 * not null, when the connection or table is missing, and each non-empty list is passed to
 * saveAllAsync.
 */
package com.ralbetec.android.analysis.sharjah.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralbetec.android.analysis.sharjah.bean.UserAudioEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserDistanceEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserUsageEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserVideoEntry;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.IDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 原数据库数据迁移
 */
public class DBDataMigration {

    /**
     * Lazily created singleton; volatile so that an instance written inside the inner lock is seen
     * fully built by other threads.
     */
    private static volatile DBDataMigration dataMigration = null;

    private DBDataMigration() {
    }

    /**
     * Returns the one shared instance and creates it on the first call; the method itself is
     * synchronized on the class, so creation happens once.
     */
    public static synchronized DBDataMigration getInstance() {
        if (dataMigration == null) {
            synchronized (DBDataMigration.class) {
                if (dataMigration == null) {
                    dataMigration = new DBDataMigration();
                }
            }
        }
        return dataMigration;
    }

    /**
     * 查询表中所有记录
     */
    private String getAllTableRecordInfoSqlStr(String tableName) {
        // Builds an unfiltered query by string concatenation, so the table name must be one of the
        // fixed names the readers below pass in.
        return "SELECT * FROM " + tableName;
    }

    /**
     * 判断数据库中是否存在指定的表
     */
    private String getTableExistsSql(String tableName) {
        // Counts the sqlite_master entries of type table with the given name; the result is read
        // back by position, so an existing table gives 1 and a missing one gives 0.
        return "select count(*)  as c FROM sqlite_master where type ='table' and name ='" + tableName + "'";
    }



    /**
     * 获取音频数据
     */
    private synchronized List<UserAudioEntry> getUserAudioEntryList() {

        // This list is returned as is on every early exit, so callers get an empty list, never
        // null, when the database can't be opened or the table is absent.
        List<UserAudioEntry> users = new ArrayList<>();

        Cursor cursor = null;
        // Shared connection cached by SharjahDatabaseHelper; it is not closed here because later
        // calls reuse it.
        SQLiteDatabase db = SharjahDatabaseHelper.getDatabase();
        if (db == null) {
            return users;
        }
        String tableName = "user_audio";
        boolean tableExist = tableIsExist(tableName, db);
        if (!tableExist) {
            return users;
        }
        try {
            String sql = getAllTableRecordInfoSqlStr(tableName);
            cursor = db.rawQuery(sql, null);
            // moveToFirst is false for an empty table, so the do-while body runs only when at
            // least one row exists.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    UserAudioEntry userAudioEntry = new UserAudioEntry();

                    // getColumnIndex gives -1 for a column the table lacks, and reading index -1
                    // throws; the catch below then ends the loop, and the method returns the rows
                    // already added.
                    int AlbumID = cursor.getInt(cursor.getColumnIndex("AlbumID"));
                    userAudioEntry.setAlbumID(AlbumID);

                    String albumName = cursor.getString(cursor.getColumnIndex("AlbumName"));
                    userAudioEntry.setAlbumName(albumName);

                    String subTitle = cursor.getString(cursor.getColumnIndex("SubTitle"));
                    userAudioEntry.setSubTitle(subTitle);

                    int createDay = cursor.getInt(cursor.getColumnIndex("CreateDay"));
                    userAudioEntry.setCreateDay(createDay);

                    String img = cursor.getString(cursor.getColumnIndex("Img"));
                    userAudioEntry.setImg(img);

                    int PlayCount = cursor.getInt(cursor.getColumnIndex("PlayCount"));
                    userAudioEntry.setPlayCount(PlayCount);

                    // PlayTime is read as a long while PlayCount is read as an int, matching the
                    // bean's setter types.
                    long PlayTime = cursor.getLong(cursor.getColumnIndex("PlayTime"));
                    userAudioEntry.setPlayTime(PlayTime);

                    users.add(userAudioEntry);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closing in finally releases the cursor whether the loop ends normally or through an
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return users;
    }

    /**
     * 获取用户行为
     */
    private synchronized List<UserBehaviorEntry> getUserBehaviorEntryList() {
        List<UserBehaviorEntry> users = new ArrayList<>();

        Cursor cursor = null;
        SQLiteDatabase db = SharjahDatabaseHelper.getDatabase();
        if (db == null) {
            return users;
        }
        String tableName = "user_behavior";
        boolean tableExist = tableIsExist(tableName, db);
        if (!tableExist) {
            return users;
        }
        try {
            // The read runs inside a transaction that the finally block always ends; since only a
            // SELECT is issued, a commit or a rollback leaves the table unchanged.
            db.beginTransaction();

            String sql = getAllTableRecordInfoSqlStr(tableName);
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {

                do {
                    UserBehaviorEntry userBehaviorEntry = new UserBehaviorEntry();

                    String sessionId = cursor.getString(cursor.getColumnIndex("sessionId"));
                    userBehaviorEntry.setSessionID(sessionId);

                    long createDate = cursor.getLong(cursor.getColumnIndex("createDate"));
                    userBehaviorEntry.setCreateDate(createDate);

                    String checkCode = cursor.getString(cursor.getColumnIndex("checkCode"));
                    userBehaviorEntry.setCheckCode(checkCode);

                    String data = cursor.getString(cursor.getColumnIndex("data"));
                    // The raw data column is stored in the bean through setJsonData.
                    userBehaviorEntry.setJsonData(data);

                    users.add(userBehaviorEntry);
                } while (cursor.moveToNext());
            }
            // Skipped when a row read throws, so endTransaction then rolls back instead of
            // committing.
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
        return users;
    }

    /**
     * 获取距离数据
     */
    private synchronized List<UserDistanceEntry> getUserDistanceEntryList() {
        // Same empty-list rule as the audio reader: an unopened database or a missing
        // user_distance table yields an empty result.
        List<UserDistanceEntry> users = new ArrayList<>();

        Cursor cursor = null;
        SQLiteDatabase db = SharjahDatabaseHelper.getDatabase();
        if (db == null) {
            return users;
        }
        String tableName = "user_distance";
        boolean tableExist = tableIsExist(tableName, db);
        if (!tableExist) {
            return users;
        }
        try {
            String sql = getAllTableRecordInfoSqlStr(tableName);
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {

                do {
                    UserDistanceEntry userDistanceEntry = new UserDistanceEntry();

                    int CreateDay = cursor.getInt(cursor.getColumnIndex("CreateDay"));
                    userDistanceEntry.setCreateDay(CreateDay);

                    // Both counters are read as int columns next to the day value, one bean per
                    // row.
                    int DisReCheckCount = cursor.getInt(cursor.getColumnIndex("DisReCheckCount"));
                    userDistanceEntry.setDisReCheckCount(DisReCheckCount);

                    int DisReMaskCount = cursor.getInt(cursor.getColumnIndex("DisReMaskCount"));
                    userDistanceEntry.setDisReMaskCount(DisReMaskCount);

                    users.add(userDistanceEntry);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return users;
    }

    /**
     * 获取使用数据
     */
    private synchronized List<UserUsageEntry> getUserUsageEntryList() {
        // Follows the same pattern for user_usage: an early return on a null database or a missing
        // table, then one bean per row.
        List<UserUsageEntry> users = new ArrayList<>();

        Cursor cursor = null;
        SQLiteDatabase db = SharjahDatabaseHelper.getDatabase();
        if (db == null) {
            return users;
        }
        String tableName = "user_usage";
        boolean tableExist = tableIsExist(tableName, db);
        if (!tableExist) {
            return users;
        }
        try {
            String sql = getAllTableRecordInfoSqlStr(tableName);
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {

                do {
                    UserUsageEntry userUsageEntry = new UserUsageEntry();

                    int CreateDay = cursor.getInt(cursor.getColumnIndex("CreateDay"));
                    userUsageEntry.setCreateDay(CreateDay);

                    // Usage time is read as a long, while the day and the startup count are ints.
                    long UsageTime = cursor.getLong(cursor.getColumnIndex("UsageTime"));
                    userUsageEntry.setUsageTime(UsageTime);

                    int StartupCount = cursor.getInt(cursor.getColumnIndex("StartupCount"));
                    userUsageEntry.setStartupCount(StartupCount);

                    users.add(userUsageEntry);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return users;
    }

    /**
     * 获取视频数据
     */
    private synchronized List<UserVideoEntry> getUserVideoEntryList() {
        // Follows the same pattern for user_video: an early return on a null database or a missing
        // table, then one bean per row.
        List<UserVideoEntry> users = new ArrayList<>();

        Cursor cursor = null;
        SQLiteDatabase db = SharjahDatabaseHelper.getDatabase();
        if (db == null) {
            return users;
        }
        String tableName = "user_video";
        boolean tableExist = tableIsExist(tableName, db);
        if (!tableExist) {
            return users;
        }
        try {
            String sql = getAllTableRecordInfoSqlStr(tableName);
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {

                do {
                    UserVideoEntry userVideoEntry = new UserVideoEntry();

                    int CreateDay = cursor.getInt(cursor.getColumnIndex("CreateDay"));
                    userVideoEntry.setCreateDay(CreateDay);

                    int AlbumID = cursor.getInt(cursor.getColumnIndex("AlbumID"));
                    userVideoEntry.setAlbumID(AlbumID);

                    String AlbumName = cursor.getString(cursor.getColumnIndex("AlbumName"));
                    userVideoEntry.setAlbumName(AlbumName);

                    String SubTitle = cursor.getString(cursor.getColumnIndex("SubTitle"));
                    userVideoEntry.setSubTitle(SubTitle);

                    String Img = cursor.getString(cursor.getColumnIndex("Img"));
                    userVideoEntry.setImg(Img);

                    long PlayTime = cursor.getLong(cursor.getColumnIndex("PlayTime"));
                    userVideoEntry.setPlayTime(PlayTime);

                    int PlayCount = cursor.getInt(cursor.getColumnIndex("PlayCount"));
                    userVideoEntry.setPlayCount(PlayCount);

                    // PlayType is read only for video rows; the audio reader reads no such column.
                    int PlayType = cursor.getInt(cursor.getColumnIndex("PlayType"));
                    userVideoEntry.setPlayType(PlayType);

                    users.add(userVideoEntry);
                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return users;
    }

    /**
     * 判断表格是否存在数据库中
     */
    private synchronized boolean tableIsExist(String tableName, SQLiteDatabase db) {
        // Starts false, so a null database, an empty name, a failed query or a zero count all
        // report the table as missing.
        boolean result = false;
        if (db == null) {
            return result;
        }
        if (TextUtils.isEmpty(tableName)) {
            return result;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(getTableExistsSql(tableName), null);
            // Reads the single count row by column position; for example, a count of 1 sets true,
            // while 0 leaves false.
            if (cursor.moveToNext() && cursor.getInt(0) > 0) {
                result = true;
            }
        } catch (Exception ex) {
            // A query error is printed and treated as a missing table, so the calling reader
            // returns an empty list instead of failing.
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }




    /**
     * 数据迁移
     */
    public void dataMigration() {
        // Checks the legacy file directly, so the helper is not opened, and no empty sharjah.db is
        // created, when there is nothing to migrate.
        File database = ModuleManager.getContext().getDatabasePath("sharjah.db");
        if(database.exists()){
            Logger.logFormat("数据库数据迁移——TEST","sharjah数据库存在，迁移数据中");
            // The target module is looked up by name; if none is registered, no legacy table is
            // read at all.
            IDatabase idatabaseModule = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
            if(idatabaseModule !=null){

                // Each of the five tables is read and handed over in turn; a table that is missing
                // or empty is skipped and does not affect the others.
                List<UserAudioEntry> userAudioEntryList = getUserAudioEntryList();
                if(userAudioEntryList !=null && !userAudioEntryList.isEmpty()){
                    // The list is passed to saveAllAsync and execute is called on the result at
                    // once; nothing here checks the outcome.
                    idatabaseModule.saveAllAsync(userAudioEntryList).execute();
                }

                List<UserBehaviorEntry> userBehaviorEntryList = getUserBehaviorEntryList();
                if(userBehaviorEntryList !=null && !userBehaviorEntryList.isEmpty()){
                    idatabaseModule.saveAllAsync(userBehaviorEntryList).execute();
                }

                List<UserDistanceEntry> userDistanceEntryList = getUserDistanceEntryList();
                if(userDistanceEntryList !=null && !userDistanceEntryList.isEmpty()){
                    idatabaseModule.saveAllAsync(userDistanceEntryList).execute();
                }

                List<UserUsageEntry> userUsageEntryList = getUserUsageEntryList();
                if(userUsageEntryList !=null && !userUsageEntryList.isEmpty()){
                    idatabaseModule.saveAllAsync(userUsageEntryList).execute();
                }

                List<UserVideoEntry> userVideoEntryList = getUserVideoEntryList();
                if(userVideoEntryList !=null && !userVideoEntryList.isEmpty()){
                    idatabaseModule.saveAllAsync(userVideoEntryList).execute();
                }
            }
        } else{
            Logger.logFormat("数据库数据迁移——TEST","sharjah数据库不存在，不用迁移数据");
        }

    }
}
