// Stand-in for the self-promotion SDK's log (wmrecommend, not served by Maven registries).
package com.ralbetec.jalnoren.wmrecommend.base;

import android.util.Log;

public class WMRLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
