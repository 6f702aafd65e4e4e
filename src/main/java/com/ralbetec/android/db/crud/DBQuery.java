package com.ralbetec.android.db.crud;

import android.text.TextUtils;

import com.ralbetec.android.db.DatabaseManager;

import java.util.Arrays;
import java.util.List;

/**
 * A query by conditions: the first is the where clause ("" for all rows), the rest its arguments.
 */
public class DBQuery {
    private final String where;
    private final String[] args;

    public DBQuery(String... conditions) {
        where = conditions.length == 0 || TextUtils.isEmpty(conditions[0]) ? null : conditions[0];
        args = conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    public <T> List<T> find(Class<T> clazz) {
        return DatabaseManager.getInstance().getModuleForClass(clazz).find(clazz, where, args);
    }
}
