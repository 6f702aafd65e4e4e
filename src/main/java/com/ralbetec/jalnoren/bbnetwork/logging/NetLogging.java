package com.ralbetec.jalnoren.bbnetwork.logging;

/**
 * One logged network exchange (stored as JSON in the debug system's net log entries).
 */
public class NetLogging {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }
}
