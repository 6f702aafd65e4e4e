/*
 * Supplies new instances to ObjectPool when its stack is empty.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.pool;

public interface ObjectFactory<T> {
    T create();
}
