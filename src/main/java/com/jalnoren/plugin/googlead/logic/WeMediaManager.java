/*
 * One shared hub that routes click and result events for recommended apps. clickApp parses the app
 * JSON, registers one WeMediaClickCallback per package key the first time that key is seen, and
 * asks WMRCoreManager to perform the click. Each reported state is forwarded to that key's
 * callback, together with runnables that call next or cancel on the recommendation's own callback.
 * dispatch later receives results by place code: 10001 and 10002 go to the two lazily created
 * place objects, and "7" resumes or cancels the stored per-key callback.
 */
package com.jalnoren.plugin.googlead.logic;

import android.text.TextUtils;

import com.jalnoren.plugin.googlead.logic.places.BottomLeftPlace;
import com.jalnoren.plugin.googlead.logic.places.HomeLogoPlace;
import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 自媒体容器
 *
 */
public class WeMediaManager {
    /**
     * Created on the first getInstance call under a class-level lock.
     */
    private static WeMediaManager instance;
    private HomeLogoPlace homeLogo;
    private BottomLeftPlace bottomLeft;
    /**
     * Keyed by package name key. Entries are added in clickApp and never removed, so each key
     * keeps one callback whose runnables are replaced on every click.
     */
    private Map<String, WeMediaClickCallback> clickCallbacks = new HashMap<>();

    public static WeMediaManager getInstance() {
        if (instance == null) {
            synchronized (WeMediaManager.class) {
                if (instance == null) {
                    instance = new WeMediaManager();
                }
            }
        }
        return instance;
    }

    /**
     * 事件分发
     */
    public void dispatch(WeMediaData data) {
        String showRecommend = data.getPlaces();
        //底部左下角
        if (TextUtils.equals(showRecommend, "10001")) {
            getBottomLeft().handleCallback(data);
            return;
        }
        //首屏9宫格logo
        if (TextUtils.equals(showRecommend, "10002")) {
            getHomeLogo().handleCallback(data);
            return;
        }
        // "7" is the position WeMediaClickCallback passes to the market tip. An unknown app key is
        // ignored here, and any other place code does nothing.
        if (TextUtils.equals(showRecommend, "7")) {
            String packageNameKey = data.getAppKey();
            WeMediaClickCallback weMediaClickCallback = getClickCallbacks().get(packageNameKey);
            if (weMediaClickCallback != null) {
                if (data.isCancel()) {
                    weMediaClickCallback.runCancel();
                } else {
                    weMediaClickCallback.runNext();
                }
            }
        }
    }

    /**
     * 点击App2
     *
     * @param json App信息
     */
    public void clickApp(String json) {
        //自媒体回调
        RecommendsCallbackImpl iRecommendsAppCallback = new RecommendsCallbackImpl();
        //自媒体Bean
        final RecommendsData recommendsData = new RecommendsData();
        recommendsData.setIRecommendsAppCallback(iRecommendsAppCallback);
        //自媒体信息
        RecommendsBean recommendsBean = WMRGsonUtil.fromJson(json, RecommendsBean.class);
        recommendsData.setRecommendsBean(recommendsBean);

        //点击回调
        String key = recommendsBean.getPackageNameKey();//appkey
        // Only the first click for a key creates a callback; later clicks reuse it.
        if (!getClickCallbacks().containsKey(key)) {
            WeMediaClickCallback weMediaClickCallback = new WeMediaClickCallback();
            getClickCallbacks().put(key, weMediaClickCallback);
        }

        //点击App
        WMRCoreManager.getInstance().clickApp(recommendsData, new IClickActionCallback() {
            @Override
            public boolean filterCallback() {
                return false;
            }

            @Override
            public void actionState(int state, Map<String, String> map) {
                // The callback is looked up by key on each state report, and its continue and
                // cancel runnables are rebound to this click's RecommendsData.
                getClickCallbacks().get(recommendsData.getRecommendsBean().getPackageNameKey()).actionState(state, map, () -> {
                    nextClick(recommendsData);
                }, () -> {
                    cancelClick(recommendsData);
                });
            }
        });
    }

    /**
     * Both helpers act on the RecommendsCallbackImpl that clickApp attached to the data.
     */
    private static void cancelClick(RecommendsData recommendsData) {
        recommendsData.getIRecommendsAppCallback().cancel();
    }

    private static void nextClick(RecommendsData recommendsData) {
        recommendsData.getIRecommendsAppCallback().next();
    }

    /*********************对应不同的位置区分**************************/
    /**
     * 首屏logo
     */
    public HomeLogoPlace getHomeLogo() {
        if (homeLogo == null) {
            homeLogo = new HomeLogoPlace();
        }
        return homeLogo;
    }

    /**
     * Recreates the map if it is null, so callers never receive null.
     */
    public Map<String, WeMediaClickCallback> getClickCallbacks() {
        if (clickCallbacks == null) {
            clickCallbacks = new HashMap<>();
        }
        return clickCallbacks;
    }

    /**
     * 加载资源
     */
    public void loadResources() {
        getHomeLogo().loadResourceInfo();
        getBottomLeft().loadResourceInfo();
    }

    /**
     * 曝光Key
     */
    public void exposeApp(String key) {
        WMRCoreManager.getInstance().exposureApp(key);
    }

    public BottomLeftPlace getBottomLeft() {
        if (bottomLeft == null) {
            bottomLeft = new BottomLeftPlace();
        }
        return bottomLeft;
    }
}
