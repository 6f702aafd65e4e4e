/*
 * Reuses objects through a stack. release pushes an instance and acquire pops the one released
 * most recently. acquire asks the optional factory for a new instance only when the stack is
 * empty. Stats counts hits, misses, creations and the current stack size, and describe formats
 * those counts for logging. writeToParcel writes nothing, so a pool created from a Parcel starts
 * with an empty stack and no factory.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.pool;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Stack;

public class ObjectPool<T> implements Parcelable {

    public static class Stats {

        public int size = 0;

        public int hits = 0;

        public int misses = 0;

        public int created = 0;

        @SuppressLint("DefaultLocale")
        public String describe(String name) {
            return String.format("%s: size %d, hits %d, misses %d, created %d",
                    name, size, hits, misses, created);
        }
    }

    public ObjectPool() {
        stats = new Stats();
    }

    public ObjectPool(ObjectFactory<T> factory) {
        stats = new Stats();
        this.factory = factory;
    }


    public Stats stats;
    public ObjectFactory<T> factory;
    /**
     * Pushes are not checked, so null or the same object released twice is stored once per
     * release.
     */
    public Stack<T> pool = new Stack<>();

    // 重置

    public void reset() {
        // Replaces the Stats object instead of zeroing it, so a Stats reference taken earlier
        // keeps its old counts.
        stats = new Stats();
        pool.clear();
    }

    // 描述

    public String describe(String name) {
        return stats.describe(name);
    }

    // 回收

    public void release(T t) {
        pool.push(t);
        stats.size += 1;
    }

    // 获取

    public T acquire() {
        T result = null;
        if (!pool.isEmpty()) {
            stats.hits += 1;
            stats.size -= 1;
            result = pool.pop();
        } else {
            stats.misses += 1;
            // With no factory a miss returns null; misses still counts it, but created does not.
            result = (factory != null) ? factory.create() : null;
            if(result != null) stats.created += 1;
        }
        return result;
    }
    public ObjectPool(Parcel in) {
        stats = new Stats();

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {

    }

    public static final Creator<ObjectPool> CREATOR = new Creator<ObjectPool>() {
        @Override
        public ObjectPool createFromParcel(@NonNull Parcel in) {
            return new ObjectPool<>(in);
        }

        @NonNull
        @Override
        public ObjectPool[] newArray(int size) {
            return new ObjectPool[size];
        }
    };
}
