/*
 * Static forwarders that pass a Runnable, a Runnable with a result object, or a Callable to the
 * zzb, zza or zzc method of the given zzhcg and return its Future as is.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class l1 {
    public static Future for_(zzhcg taskExecutor, Runnable runnable, Object obj) {
        return taskExecutor.zzb(runnable, obj);
    }

    public static Future if__2(zzhcg taskExecutor, Runnable runnable) {
        return taskExecutor.zza(runnable);
    }

    public static Future new_(zzhcg taskExecutor, Callable callable) {
        return taskExecutor.zzc(callable);
    }
}
