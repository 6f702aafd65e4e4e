/*
 * Sets the fixed place config for the bottom-left recommendation spot: place id 10001, which is
 * the code WeMediaManager.dispatch routes here, plus its page label, tracking source and bundled
 * default data path.
 */
package com.jalnoren.plugin.googlead.logic.places;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 底部左下角
 *
 */
public class BottomLeftPlace extends WeMediaBaseRecommend {
    public BottomLeftPlace() {
        placeConfig = new PlaceConfig();
        placeConfig.setImageType(3);
        placeConfig.setPageCodeStr("左下角");
        placeConfig.setPlaceId(10001);
        placeConfig.setProcessNumber(4);
        placeConfig.setDefaultDataPath("en/welcome_re");

        Map<String, String> utmData = new HashMap<>();
        utmData.put("utm_source", "左下角");
        placeConfig.setUtmData(utmData);
    }
}
