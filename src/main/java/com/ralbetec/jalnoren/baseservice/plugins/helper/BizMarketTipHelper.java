package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.BaseModuleFacade;
import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;
import com.ralbetec.jalnoren.baseservice.plugins.wemedia.IWeMedia;
import com.ralbetec.jalnoren.bbmarket.MarketTip;
import com.ralbetec.jalnoren.utils.RxBus;

/**
 * The app market's tip before a self-promotion click leaves the app for the store: the answer goes
 * back to the place's pending click through the WeMedia module (weMediaNext with the place, the
 * app and whether it was cancelled); screens with music hear of the tip (MARKET_TIPS_EVENT).
 */
public class BizMarketTipHelper {
    public static final String WE_MEDIA_MODULE = "GoogleAd";
    private static final BizMarketTipHelper INSTANCE = new BizMarketTipHelper();

    public static BizMarketTipHelper getInstance() {
        return INSTANCE;
    }

    public boolean isShow(String appKey, String position) {
        return MarketTip.isDue(appKey, position);
    }

    public void show(String appKey, String appName, String position) {
        RxBus.get().post("MARKET_TIPS_EVENT", true);
        MarketTip.show(BaseHelper.getTopActivity(), appKey, appName, position, goOn -> {
            WeMediaData answer = new WeMediaData();
            answer.setPlaces(position);
            answer.setAppKey(appKey);
            answer.setCancel(!goOn);
            IWeMedia weMedia = BaseModuleFacade.getModule(WE_MEDIA_MODULE, IWeMedia.class);
            if (weMedia != null) {
                weMedia.weMediaNext(answer);
            }
        });
    }
}
