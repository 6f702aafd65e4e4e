package com.ralbetec.android.db.interfaces;

import java.util.List;

/**
 * Gets the rows a query found.
 */
public interface QueryResultListener<T> {
    void onQueryResult(List<T> result);
}
