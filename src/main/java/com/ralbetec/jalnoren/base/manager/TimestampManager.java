package com.ralbetec.jalnoren.base.manager;

import com.ralbetec.jalnoren.base.sp.DefaultSpUtil;

/**
 * The server time: a saved server timestamp gives the offset of the device clock.
 */
public class TimestampManager {
    private static final String KEY = "BB_TimestampOffset";
    private static final TimestampManager INSTANCE = new TimestampManager();
    private long offset;

    public static TimestampManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        offset = DefaultSpUtil.getInstance().getLong(KEY, 0L);
    }

    public void saveTimestamp(long time) {
        offset = time - System.currentTimeMillis();
        DefaultSpUtil.getInstance().putLong(KEY, offset);
    }
}
