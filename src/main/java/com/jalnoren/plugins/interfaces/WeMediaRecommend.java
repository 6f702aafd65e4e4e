/*
 * Declares self-media recommendation hooks for two placements, the nine-logo grid and the welcome
 * screen, each with load, show and click steps. It also redeclares the next-item, click and
 * exposure reporting inherited from IWeMedia.
 */
package com.jalnoren.plugins.interfaces;

import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;
import com.ralbetec.jalnoren.baseservice.plugins.wemedia.IWeMedia;
import com.ralbetec.jalnoren.baseservice.plugins.wemedia.IWeMediaGetDataCallback;

import java.util.List;

public interface WeMediaRecommend extends IWeMedia {

    /**
     * 点击九宫格推荐后回调
     */
    void clickNineLogoRecommend(String pkgName);

    /**
     * 显示九宫格推荐入口
     */
    void showNineLogoRecommend(List<WeMediaData> weMediaDataList);

    /**
     * The nine-logo counterpart of loadWelcomeRecommend; data comes back through the given
     * IWeMediaGetDataCallback.
     */
    void loadNineLogoRecommend(IWeMediaGetDataCallback getDataCallback);

    /**
     * 请求广告信息后调用
     */
    void afterRequestAdInfo();

    /**
     * 显示开屏推荐
     */
    void showWelcomeRecommend();

    /**
     * 加载开屏自媒体数据
     */
    void loadWelcomeRecommend(IWeMediaGetDataCallback getDataCallback);

    /**
     * 点击开屏自媒体
     */
    void clickWelcomeRecommend(String pkgName);

    /**
     * 切换到下一条自媒体数据
     *
     * @param bean bean
     */
    @Override
    void weMediaNext(WeMediaData bean);

    /**
     * 自媒体点击上报
     *
     * @param position 位置
     */
    @Override
    void clickApp(String position);

    /**
     * 自媒体曝光上报
     *
     * @param position 位置
     */
    @Override
    void exposureApp(String position);

}
