/*
 * A mutable ArgsEntry that holds one event's argument map. toString prints the map through its own
 * toString.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import java.util.Map;

public class EventArgsEntry implements ArgsEntry {
    private Map<String, String> Args;

    @Override
    public Map<String, String> getArgs() {
        return Args;
    }

    public void setArgs(Map<String, String> args) {
        Args = args;
    }

    @Override
    public String toString() {
        return "EventArgsEntry{Args=" + Args + '}';
    }
}
