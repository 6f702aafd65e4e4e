package com.ralbetec.jalnoren.baseservice.bean;

/**
 * A self-promotion click's progress for the server: the app and the click's state (1 market,
 * 2 install, 3 open, 4 download, 5 downloading, 6 downloaded, 7 installed).
 */
public class WeMediaCallbackInfo {
    private final String appKey;
    private final int state;

    public WeMediaCallbackInfo(String appKey, int state) {
        this.appKey = appKey;
        this.state = state;
    }
}
