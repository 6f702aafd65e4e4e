package com.ralbetec.android.db.crud;

import android.text.TextUtils;

import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.interfaces.QueryResultListener;

import java.util.Arrays;
import java.util.List;

/**
 * A query by conditions: the first is the where clause ("" for all rows), the rest its arguments;
 * optionally of some columns only (see DatabaseManager.select).
 */
public class DBQuery {
    String where;
    String[] args;
    private String[] columns;

    public DBQuery(String... conditions) {
        where(conditions);
    }

    public DBQuery columns(String... columns) {
        this.columns = columns;
        return this;
    }

    public DBQuery where(String... conditions) {
        where = conditions.length == 0 || TextUtils.isEmpty(conditions[0]) ? null : conditions[0];
        args = conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        return this;
    }

    public <T> List<T> find(Class<T> clazz) {
        return DatabaseManager.getInstance().getModuleForClass(clazz).find(clazz, columns, where, args);
    }

    /**
     * The first matching row (by id), or null.
     */
    public <T> T findFirst(Class<T> clazz) {
        List<T> rows = find(clazz);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Hands all matching rows to the listener, on the calling thread.
     */
    public <T> void findAllForSubsection(Class<T> clazz, QueryResultListener<T> listener) {
        listener.onQueryResult(find(clazz));
    }
}
