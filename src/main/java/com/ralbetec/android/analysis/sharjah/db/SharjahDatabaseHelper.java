/*
 * Opens the legacy sharjah.db SQLite file at schema version 6 through Android's SQLiteOpenHelper
 * and hands out one cached writable connection. getDatabase builds the helper lazily via
 * getInstance and keeps the connection in a static field, returning null if either step throws.
 * onCreate and onUpgrade build the five user tables from statements held in SharjahConstants.
 */
package com.ralbetec.android.analysis.sharjah.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralbetec.android.analysis.sharjah.SharjahConstants;
import com.ralbetec.jalnoren.base.BaseHelper;

public class SharjahDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Both static fields are filled once and then reused; nothing here closes or clears the
     * connection, so every caller shares it.
     */
    private static SharjahDatabaseHelper instance = null;
    private static SQLiteDatabase database = null;

    private SharjahDatabaseHelper() {
        // Version 6 is compared with the version stored in the file when it is first opened, which
        // decides whether onCreate or onUpgrade runs.
        super(BaseHelper.getApplication().getApplicationContext(), "sharjah.db", null, 6);
    }

    private static synchronized SharjahDatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (SharjahDatabaseHelper.class) {
                if (instance == null) {
                    try {
                        instance = new SharjahDatabaseHelper();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * A failure leaves database null, so the next call tries to open it again.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            if (getInstance() != null) {
                try {
                    database = getInstance().getWritableDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.execSQL(SharjahConstants.createUserBehaviorSql);
                db.execSQL(SharjahConstants.createUserUsageSql);
                db.execSQL(SharjahConstants.createUserVideoSql);
                db.execSQL(SharjahConstants.createUserAudioSql);
                db.execSQL(SharjahConstants.createUserDistanceSql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On a version rise, only page_infos and user_behavior are dropped, which empties
        // user_behavior, before the five CREATE statements run; an exception stops the remaining
        // statements and is only printed.
        if (db != null && newVersion > oldVersion) {
            try {
                db.execSQL("drop table if exists page_infos");
                db.execSQL("drop table if exists user_behavior");

                db.execSQL(SharjahConstants.createUserBehaviorSql);
                db.execSQL(SharjahConstants.createUserUsageSql);
                db.execSQL(SharjahConstants.createUserVideoSql);
                db.execSQL(SharjahConstants.createUserAudioSql);
                db.execSQL(SharjahConstants.createUserDistanceSql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
