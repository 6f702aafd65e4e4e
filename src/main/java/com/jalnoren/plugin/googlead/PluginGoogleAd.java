package com.jalnoren.plugin.googlead;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.googlead.logic.WeMediaManager;
import com.jalnoren.plugins.interfaces.WeMediaRecommend;
import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;
import com.ralbetec.jalnoren.baseservice.plugins.wemedia.IWeMediaGetDataCallback;

import java.util.List;

/**
 * The self-promotion (WeMedia) module "GoogleAd": its places (the logo wall, the welcome page's
 * bottom left) with their data, exposure and clicks, and the answers to pending clicks.
 */
public class PluginGoogleAd extends AppModule<WeMediaRecommend> implements WeMediaRecommend {

    public PluginGoogleAd(Context context) {
        super(context);
    }

    @Override
    public void afterInitModule() {
        WeMediaManager.getInstance().loadResources();
    }

    @Override
    public void clickNineLogoRecommend(String pkgName) {
        WeMediaManager.getInstance().getHomeLogo().clickAppKey(pkgName);
    }

    @Override
    public void showNineLogoRecommend(List<WeMediaData> weMediaDataList) {
        WeMediaManager.getInstance().getHomeLogo().showMatched(weMediaDataList);
    }

    @Override
    public void loadNineLogoRecommend(IWeMediaGetDataCallback getDataCallback) {
        WeMediaManager.getInstance().getHomeLogo().fetchData(getDataCallback);
    }

    /**
     * The ad info has been (re)requested: the places' bundled data is read again.
     */
    @Override
    public void afterRequestAdInfo() {
        WeMediaManager.getInstance().loadResources();
    }

    @Override
    public void showWelcomeRecommend() {
        WeMediaManager.getInstance().getBottomLeft().exposeAll();
    }

    @Override
    public void loadWelcomeRecommend(IWeMediaGetDataCallback getDataCallback) {
        WeMediaManager.getInstance().getBottomLeft().fetchData(getDataCallback);
    }

    @Override
    public void clickWelcomeRecommend(String pkgName) {
        WeMediaManager.getInstance().getBottomLeft().clickAppKey(pkgName);
    }

    @Override
    public void weMediaNext(WeMediaData bean) {
        WeMediaManager.getInstance().dispatch(bean);
    }

    /**
     * position: the clicked recommendation as the SDK's JSON.
     */
    @Override
    public void clickApp(String position) {
        WeMediaManager.getInstance().clickApp(position);
    }

    /**
     * position: the exposed app's key.
     */
    @Override
    public void exposureApp(String position) {
        WeMediaManager.getInstance().exposeApp(position);
    }

    @Override
    protected WeMediaRecommend getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "GoogleAd";
    }

    @Override
    public String desc() {
        return "自媒体推荐组件";
    }
}
