/*
 * Configures the home-screen logo grid place with place id 10002, the code WeMediaManager.dispatch
 * routes here, and marks it as an advance place with its own tracking source and default data
 * path. showMatched reports an exposure for each loaded recommendation whose package key equals
 * the app key of an entry in the given list.
 */
package com.jalnoren.plugin.googlead.logic.places;

import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 首屏logo
 *
 */
public class HomeLogoPlace extends WeMediaBaseRecommend {
    public HomeLogoPlace() {
        placeConfig = new PlaceConfig();
        placeConfig.setImageType(3);
        placeConfig.setPageCodeStr("9Logo");
        placeConfig.setPlaceId(10002);
        placeConfig.setProcessNumber(24);
        placeConfig.setAdvancePlace(true);
        Map<String, String> utmData = new HashMap<>();
        utmData.put("utm_source", "首屏9图标");
        placeConfig.setUtmData(utmData);
        placeConfig.setDefaultDataPath("en/home_re");
    }

    /**
     * 显示匹配的Logo
     */
    public void showMatched(List<WeMediaData> data) {
        // Every recommendation is compared with every entry, so duplicate app keys in data cause
        // repeated onShow calls; an empty recommendList does nothing.
        if (!WMRCollectionUtil.isEmpty(recommendList)) {
            for (RecommendsData recommendsData : recommendList) {
                //根据appKey匹配
                for (WeMediaData weMediaData : data) {
                    if (weMediaData.getAppKey().equals(recommendsData.getRecommendsBean().getPackageNameKey())) {
                        //曝光
                        recommendsData.getIRecommendsAppCallback().onShow(recommendsData.getRecommendsBean());
                    }
                }
            }
        }
    }
}
