/*
 * Key-value store contract returned by CoreModules.getPersistModule under the name "persist".
 * Unlike AvatarPersistStore, its setters return nothing, and useCommit, withMode and edit return a
 * PersistStore so calls can be chained. getStringFlagged and putStringFlagged take an extra
 * boolean encrypt flag.
 */
package com.ralbetec.android.base.module;

import androidx.annotation.NonNull;

public interface PersistStore {
    PersistStore useCommit();

    String get(@NonNull String key, String defaultValue) ;

    PersistStore withMode(@NonNull String name,int mode, boolean multiprocess) ;

    float get(@NonNull String key, float defaultValue);

    void set(@NonNull String key, float value) ;

    PersistStore edit() ;

    void set(@NonNull String key, String value) ;

    void clear();

    void set(@NonNull String key, int value);

    int get(@NonNull String key, int defaultValue);

    void set(@NonNull String key, boolean value) ;

    boolean get(@NonNull String key, boolean defaultValue);

    void putStringFlagged(@NonNull String key, String value,boolean encrypt) ;

    void set(@NonNull String key, long value) ;

    long get(@NonNull String key, long defaultValue);

    String getStringFlagged(@NonNull String key, String defaultValue, boolean encrypt) ;

    void delete(@NonNull String key) ;

    boolean has(@NonNull String key);
}
