package com.ralbetec.android.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralbetec.android.db.crud.DBSupport;

import java.util.Collection;
import java.util.List;

/**
 * One database of a module.
 */
public interface IDatabase {
    /**
     * Deletes the rows of the class's table that match the where clause; returns their count.
     */
    int deleteAll(Class<?> clazz, String where, String... args);

    int deleteAll(Class<?> clazz);

    int updateAll(Class<?> clazz, ContentValues values, String where, String... args);

    int count(Class<?> clazz);

    boolean isTableExist(String tableName);

    /**
     * The rows of a raw query; the caller closes the cursor.
     */
    Cursor findBySQL(String sql, String... args);

    /**
     * Saves the rows in one transaction.
     */
    void saveAll(Collection<? extends DBSupport> rows);

    /**
     * A save of the rows that runs on a worker thread once executed.
     */
    AsyncTask saveAllAsync(List<? extends DBSupport> rows);

    interface AsyncTask {
        void execute();
    }
}
