/*
 * An SpStore over Android SharedPreferences, opened in MODE_PRIVATE under the given name, which
 * BaseSpUtil uses when its preferred store cannot be created. The SharedPreferences object is
 * fetched lazily from BaseHelper's Context and then cached. Every write builds an Editor and
 * finishes it through commitOrApply, which picks synchronous commit or asynchronous apply
 * according to a flag that useCommit turns on.
 */
package com.ralbetec.jalnoren.base.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.interfaces.SpStore;

import java.util.ArrayList;
import java.util.List;

class NativeSpUtil implements SpStore {

    private SharedPreferences sharedPreferences;
    private String spName;
    /**
     * Once useCommit sets this flag, nothing clears it, so every later write on this instance
     * commits.
     */
    private boolean useCommitMode;

    public NativeSpUtil(String spName) {
        this.spName = spName;
    }

    /**
     * Nothing is cached while BaseHelper has no Context, so a later call tries again once one
     * exists.
     */
    private SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            if (BaseHelper.getContext() == null) {
                return null;
            }
            // Locks on this instance. The inner check keeps the first assigned object if two
            // threads pass the outer null test together.
            synchronized(this) {
                if (sharedPreferences == null){
                    sharedPreferences = BaseHelper.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
                }
            }
        }
        return sharedPreferences;
    }

    @Override
    public SpStore useCommit() {
        // This changes and returns this same instance rather than a copy, so every holder of this
        // instance switches to commit mode.
        useCommitMode = true;
        return this;
    }

    @Override
    public boolean clearAll() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.clear();
        commitOrApply(editor);
        // Returns true whatever happens; the boolean result of commit is discarded.
        return true;
    }

    @Override
    public boolean remove(String key) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(key);
        commitOrApply(editor);
        return true;
    }

    @Override
    public boolean contains(String key) {
        return getSharedPreferences().contains(key);
    }

    @Override
    public List<String> allKeys() {
        // Returns null rather than an empty list when the store has no keys, and otherwise copies
        // the key set into a new ArrayList.
        if(getSharedPreferences().getAll() == null || getSharedPreferences().getAll().size() == 0){
            return null;
        }
        return new ArrayList<>(getSharedPreferences().getAll().keySet());
    }

    @Override
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        commitOrApply(editor);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    @Override
    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(key, value);
        commitOrApply(editor);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);
    }

    @Override
    public void putFloat(String key, float value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putFloat(key, value);
        commitOrApply(editor);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return getSharedPreferences().getFloat(key, defaultValue);
    }

    @Override
    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(key, value);
        commitOrApply(editor);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return getSharedPreferences().getLong(key, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);
        commitOrApply(editor);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    /**
     * The third argument is not used here; the call reads the plain stored value, as the
     * two-argument form does.
     */
    @Override
    public String getString(String key, String defaultValue, boolean commit) {
        return getString(key, defaultValue);
    }

    /**
     * The third argument is ignored, and the value is written exactly as the two-argument
     * putString writes it.
     */
    @Override
    public void putString(String key, String value, boolean commit) {
        putString(key, value);
    }

    /**
     * commit writes to disk on the calling thread before returning; apply updates the in-memory
     * values at once and writes in the background.
     */
    private void commitOrApply(SharedPreferences.Editor editor){
        if(useCommitMode){
            editor.commit();
        }else {
            editor.apply();
        }
    }
}
