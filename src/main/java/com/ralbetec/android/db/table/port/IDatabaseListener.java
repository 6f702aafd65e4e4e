package com.ralbetec.android.db.table.port;

import android.database.sqlite.SQLiteDatabase;

/**
 * Told when a module's database file is created or upgraded.
 */
public interface IDatabaseListener {
    void onCreate(SQLiteDatabase db);

    void onUpgrade(int oldVersion, int newVersion);
}
