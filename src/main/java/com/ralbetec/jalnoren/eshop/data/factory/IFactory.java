package com.ralbetec.jalnoren.eshop.data.factory;

/**
 * Hands out the shop's source of one kind of data.
 */
public interface IFactory<T> {
    void register(T dataSource);

    T create();
}
