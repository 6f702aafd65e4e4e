package com.ralbetec.android.networkchange.mode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a listener's netWorkStateChangeCallback: the new states (NetStates types) it wants to hear
 * of. Without it a listener hears of every change.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NetWorkStateMonitor {
    int[] monitorFilter();
}
