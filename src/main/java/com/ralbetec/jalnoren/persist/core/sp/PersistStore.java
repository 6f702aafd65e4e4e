/*
 * Extends CommitStore with typed access for Parcelable, string-set and byte-array values, plus
 * getAdapter to expose the store through PersistAdapter. MmkvPersist implements it and returns a
 * single cached adapter from getAdapter.
 */
package com.ralbetec.jalnoren.persist.core.sp;

import android.os.Parcelable;

import com.ralbetec.jalnoren.base.interfaces.CommitStore;
import com.ralbetec.jalnoren.persist.core.PersistAdapter;

import java.util.Set;

public interface PersistStore extends CommitStore {

    Parcelable get(String name, Parcelable defaultValue);

    boolean set(String key, Parcelable value);

    Set<String> get(String name, Set<String> defaultValue);

    boolean set(String key, Set<String> value);

    /**
     * 获取二进制数组
     */
    byte[] get(String key, byte[] defaultValue);

    /**
     * 存储一个二进制数组
     */
    boolean set(String key, byte[] value);

    /**
     * 获取包装当前存储的 PersistAdapter 实例
     */
    PersistAdapter getAdapter();
}
