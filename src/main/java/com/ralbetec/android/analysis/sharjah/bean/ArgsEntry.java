package com.ralbetec.android.analysis.sharjah.bean;

import java.util.Map;

/**
 * The arguments of an event.
 */
public interface ArgsEntry {
    Map<String, String> getArgs();
}
