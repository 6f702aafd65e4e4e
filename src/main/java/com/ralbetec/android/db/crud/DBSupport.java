package com.ralbetec.android.db.crud;

import com.ralbetec.android.db.DatabaseManager;

/**
 * A row stored in the table of its class (see DatabaseModule for the mapping).
 */
public abstract class DBSupport {
    private transient long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Inserts the row, or updates it once it has been stored or read.
     */
    public boolean save() {
        return DatabaseManager.getInstance().getModuleForClass(getClass()).save(this);
    }

    /**
     * Writes this row's values into every stored row matching the conditions (the where clause,
     * then its arguments); returns their count.
     */
    public int updateAll(String... conditions) {
        DBQuery query = new DBQuery(conditions);
        return DatabaseManager.getInstance().getModuleForClass(getClass()).update(this, query.where, query.args);
    }
}
