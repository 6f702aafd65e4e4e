/*
 * Stores the selected module type in a shared key-value store under TYPE_KEY and keeps a static
 * copy in memory. setType writes to both. getType returns the memory copy and reads the store only
 * while that copy is null or empty. The store is the "bbGraft_Common" file under the app's files
 * directory, reached through one static instance.
 */
package com.ralbetec.jalnoren.graft.core;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.sp.BaseSpUtil;

/**
 * 模块化入口套壳类选择的本地缓存读取类
 */
public class GraftTypeStore extends BaseSpUtil {

    public static final String TYPE_KEY = "GraftType";
    private static final String COMMON_SP_NAME = "bbGraft_Common";

    private static final GraftTypeStore INSTANCE = new GraftTypeStore();
    private static String cachedType;

    public static void setType(String type) {
        cachedType = type;
        GraftTypeStore.getInstance().putString(TYPE_KEY, type);
    }

    public static String getType() {
        if(TextUtils.isEmpty(cachedType)) {
            // An empty stored value leaves cachedType empty, so every later call reads the store
            // again.
            cachedType = GraftTypeStore.getInstance().getString(TYPE_KEY, "");
        }
        return cachedType;
    }

    public static GraftTypeStore getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getMMKVRootPath() {
        return BaseHelper.getContext().getFilesDir().getAbsolutePath() + "/mmkv";
    }

    @Override
    protected boolean supportIPC() {
        return true;
    }

    @Override
    protected String getSpName() {
        return defaultSpName();
    }

    public static String defaultSpName(){
        return COMMON_SP_NAME;
    }

    @Override
    public boolean keepFileName() {
        return true;
    }
}
