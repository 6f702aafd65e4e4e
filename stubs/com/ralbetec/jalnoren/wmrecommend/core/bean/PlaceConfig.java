// Stand-in for the self-promotion SDK's place config (wmrecommend, not served by Maven
// registries): which place (id, page name) asks for how many recommendations, and where its
// bundled data lies in the assets. Image type, UTM data and the advance flag change nothing here.
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import java.util.Map;

public class PlaceConfig {
    private String pageCodeStr;
    private int placeId;
    private int processNumber;
    private String defaultDataPath;

    public void setImageType(int imageType) {
    }

    public String getPageCodeStr() {
        return pageCodeStr;
    }

    public void setPageCodeStr(String pageCodeStr) {
        this.pageCodeStr = pageCodeStr;
    }

    public int getPlaceId() {
        return placeId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public int getProcessNumber() {
        return processNumber;
    }

    public void setProcessNumber(int processNumber) {
        this.processNumber = processNumber;
    }

    public String getDefaultDataPath() {
        return defaultDataPath;
    }

    public void setDefaultDataPath(String defaultDataPath) {
        this.defaultDataPath = defaultDataPath;
    }

    public void setUtmData(Map<String, String> utmData) {
    }

    public void setAdvancePlace(boolean advancePlace) {
    }
}
