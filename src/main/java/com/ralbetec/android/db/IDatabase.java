package com.ralbetec.android.db;

/**
 * One database of a module.
 */
public interface IDatabase {
    /**
     * Deletes the rows of the class's table that match the where clause; returns their count.
     */
    int deleteAll(Class<?> clazz, String where, String... args);
}
