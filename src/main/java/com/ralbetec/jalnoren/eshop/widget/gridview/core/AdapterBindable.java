/*
 * Contract for views that take an adapter of a given BaseAdapter subtype.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.core;

import org.jetbrains.annotations.NotNull;

public interface AdapterBindable<T extends BaseAdapter> {
    void setAdapter(@NotNull T data);

}
