/*
 * Holds the shared logic for a recommendation place; subclasses fill placeConfig. fetchData loads
 * the place's items through WMRCoreManager, keeps them in recommendList and hands simplified
 * WeMediaData copies to the caller. clickAppKey finds an item by app key, remembers it as
 * currentData and starts the click. State 1 checks the network and may show a market tip or a
 * no-network notice, while state 3 continues at once. The click is finished through currentData's
 * callback, either directly or later via handleCallback when WeMediaManager.dispatch forwards the
 * tip result.
 */
package com.jalnoren.plugin.googlead.logic.places;

import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.activity.CommonUnNetworkActivity;
import com.jalnoren.app.App;
import com.jalnoren.plugin.googlead.R;
import com.jalnoren.utils.SoundUtil;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizMarketTipHelper;
import com.ralbetec.jalnoren.baseservice.plugins.wemedia.IWeMediaGetDataCallback;
import com.ralbetec.jalnoren.utils.LanguageUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Description : 基类
 */
public class WeMediaBaseRecommend {
    /**
     * 当前推荐位点击的数据
     */
    private RecommendsData currentData;
    /**
     * 重要配置
     */
    PlaceConfig placeConfig;
    /**
     * Ids of sounds started for the no-network hint. Before each new play, all earlier ones are
     * stopped and the list is cleared, so after a play it holds a single id.
     */
    private final List<Integer> soundIds = new LinkedList<>();
    /**
     * 当前推荐位的数据
     */
    public List<RecommendsData> recommendList;

    /**
     * Runs before the subclass constructor sets placeConfig, so getPageCode here returns the
     * fallback tag.
     */
    public WeMediaBaseRecommend() {
        LogUtil.e(getPageCode(), "WeMediaBaseRecommend");
        recommendList = new ArrayList<>();
    }

    /**
     * 点击跳转
     *
     * @param data 数据
     */
    private void clickRecommend(RecommendsData data) {
        if (data != null) {
            // Set before onClick so that runNext and cancelCurrent, including later calls from
            // handleCallback, act on this item.
            currentData = data;
            data.getIRecommendsAppCallback().onClick(currentData.getRecommendsBean(), new IClickActionCallback() {
                @Override
                public boolean filterCallback() {
                    return false;
                }

                @Override
                public void actionState(int state, Map<String, String> data) {
                    // Only states 3 and 1 are handled; for any other state this listener calls
                    // neither next nor cancel.
                    switch (state) {
                        case 3:
                            //打开app
                            LogUtil.e(getPageCode(), "打开app");
                            runNext();
                            break;
                        case 1:
                            //跳转市场
                            LogUtil.e(getPageCode(), "跳转市场");
                            // Here data is the action map from the state report, which shadows the
                            // outer RecommendsData parameter.
                            handleClick(data);
                            break;
                        default:
                            //其他状态不处理
                            break;
                    }
                }
            });
        }
    }

    /**
     * 处理点击
     */
    private void handleClick(Map<String, String> data) {
        // Offline, Chinese-language users get a toast and a sound, and others get a full
        // no-network screen; in both cases the click is then cancelled.
        if (!NetUtil.isNetActive()) {
            //网络不给力
            if (TextUtils.equals("zh", LanguageUtil.getLanguage())) {
                ToastUtil.showToastShort(App.getInstance().getString(R.string.setting_net));
                // Sound work is handed to ThreadManager. Earlier hint sounds are stopped first so
                // repeated offline clicks do not overlap.
                ThreadManager.run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (Integer soundId : soundIds) {
                                SoundUtil.getInstance().stop(soundId);
                            }
                            soundIds.clear();
                            int soundId = SoundUtil.getInstance().play("sound/nowifi_we_re.mp3", false);
                            soundIds.add(soundId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                try {
                    //弹出没网页提示
                    Intent it = new Intent();
                    // Needs a current activity. Any exception, for example from a null activity,
                    // is only printed, and cancelCurrent still follows.
                    it.setClass(App.getInstance().getCurrentActivity(),
                            CommonUnNetworkActivity.class);
                    App.getInstance().getCurrentActivity().startActivity(it);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cancelCurrent();
        } else {
            String appKey = data.get("appKey");
            // The tip position is the place id as text, e.g. "10001" for BottomLeftPlace, which
            // matches the code WeMediaManager.dispatch uses to route the result back to
            // handleCallback.
            String positionStr = String.valueOf(placeConfig.getPlaceId());
            if (BizMarketTipHelper.getInstance().isShow(appKey, positionStr)) {
                BizMarketTipHelper.getInstance().show(appKey, data.get("appName"), positionStr);
            } else {
                runNext();
            }
        }
    }

    /**
     * Falls back to "WMR_Debug" while placeConfig is unset, as it is during the base constructor.
     */
    private String getPageCode() {
        if (placeConfig == null) {
            return "WMR_Debug";
        }
        return placeConfig.getPageCodeStr();
    }

    /**
     * 取消当前
     */
    private void cancelCurrent() {
        if (currentData != null) {
            currentData.getIRecommendsAppCallback().cancel();
        }
    }

    /**
     * 响应事件
     */
    protected void runNext() {
        if (currentData != null) {
            currentData.getIRecommendsAppCallback().next();
        }
    }

    /**
     * 根据appkey匹配对应的点击
     */
    public void clickAppKey(String appKey) {
        LogUtil.i(getPageCode(), "click appkey " + appKey);
        //无数据
        if (WMRCollectionUtil.isEmpty(recommendList)) {
            LogUtil.e(getPageCode(), "click appkey error WMRCollectionUtil.isEmpty(curRecommendDataList)");
            return;
        }
        //匹配当前
        if (currentData != null && TextUtils.equals(appKey, currentData.getRecommendsBean().getPackageNameKey())) {
            clickRecommend(currentData);
            return;
        }
        //匹配其他
        for (RecommendsData item : recommendList) {
            if (TextUtils.equals(appKey, item.getRecommendsBean().getPackageNameKey())) {
                clickRecommend(item);
                return;
            }
        }

        LogUtil.e(getPageCode(), "click appkey error no match appkey");
    }

    /**
     * 加载资源
     */
    public void loadResourceInfo() {
        // Relies on placeConfig having been set by a subclass constructor.
        WMRCoreManager.getInstance().loadResourceInfoFromAssets(placeConfig);
    }

    /**
     * 处理回调
     */
    public void handleCallback(WeMediaData data) {
        // Acts on currentData; before any click, both branches do nothing.
        if (data.isCancel()) {
            cancelCurrent();
        } else {
            runNext();
        }
    }

    /**
     * 获取云端数据
     */
    public void fetchData(IWeMediaGetDataCallback callback) {
        WMRCoreManager.getInstance().getData(placeConfig, new IGetDataCallback() {
            @Override
            public void success(List<RecommendsData> recommendList) {
                try {
                    //云端无数据
                    if (WMRCollectionUtil.isEmpty(recommendList)) {
                        WMRLog.i(getPageCode(), "无数据");
                        return;
                    }

                    if (callback == null) {
                        WMRLog.i(getPageCode(), "IWeMediaGetDataCallback == null");
                        return;
                    }

                    // Logs the previous list, because the assignment comes after this line.
                    WMRLog.d(getPageCode(), "IWeMediaGetDataCallback load success " + GsonUtils.toJson(WeMediaBaseRecommend.this.recommendList));
                    //记录下来，用于点击功能
                    WeMediaBaseRecommend.this.recommendList = recommendList;

                    List<WeMediaData> mediaDataList = new ArrayList<>();
                    for (RecommendsData data : recommendList) {
                        WeMediaData weMediaData = new WeMediaData();
                        weMediaData.setAppKey(data.getRecommendsBean().getPackageNameKey());
                        weMediaData.setLocalImagePath(data.getRecommendsBean().getLocalImagePath());
                        weMediaData.setJumpMarketPackageName(data.getRecommendsBean().getCurJumpMarketPackageName());
                        // The tag is converted to text by appending an empty string.
                        weMediaData.setTag(data.getRecommendsBean().getTag() + "");
                        mediaDataList.add(weMediaData);
                    }
                    callback.success(mediaDataList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(int code, String msg) {
                WMRLog.i("WMR_在线数据", "fail");
                WMRLog.i("WMR_在线数据", "code:" + code);
                WMRLog.i("WMR_在线数据", "msg:" + msg);
            }
        });
    }

    /**
     * 全部曝光
     */
    public void exposeAll() {
        // Reports an exposure for every loaded item and does nothing before a successful fetch.
        if (!WMRCollectionUtil.isEmpty(recommendList)) {
            for (RecommendsData item : recommendList) {
                item.getIRecommendsAppCallback().onShow(item.getRecommendsBean());
            }
        }
    }
}
