package com.ralbetec.android.config.library.bean;

/**
 * The data of a config answer: the entries by key (a JSON object, or a text), the keys whose
 * use is reported, and the version block.
 */
public class ServerData {
    private Object configData;
    private StatData statData;
    private VerData verData;

    public Object getConfigData() {
        return configData;
    }

    public StatData getStatData() {
        return statData;
    }

    public VerData getVerData() {
        return verData;
    }
}
