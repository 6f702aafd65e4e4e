/*
 * Decides whether the welcome page's remove-ads purchase button is shown, which image it carries
 * and what a tap does. The constructor runs its eligibility checks once and keeps the button and a
 * welcome-right config only when all of them pass. Otherwise both fields stay null, and refresh
 * and hide then do nothing. refresh, reached through onResume and onShow, runs a chain of checks
 * that may hide the button, then picks a default drawable from the products on offer and what the
 * user owns. After that it installs the click handler, reports exposure and loads the entry image.
 * The image key and the exposure flag keep per-instance state so repeated refreshes avoid
 * redundant work.
 */
package com.jalnoren.plugin.magicview.purchases;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.app.App;
import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.base.AppLogger;
import com.jalnoren.bean.RemoveAdEntryConfigBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.managers.OwnPurchaseManager;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugins.pao.GoodsController;
import com.jalnoren.plugins.pao.RemoveAdsPao;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.BaseModuleFacade;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoader;
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoaderConfig;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.utils.BBAnimatorUtil;
import com.ralbetec.jalnoren.utils.ClickUtils;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.List;

/**
 * Describe：欢迎页入口的展示逻辑
 */
public class PurchasesEnterController {

    /**
     * Entry view, set only when every constructor check passed; each public method tests it before
     * touching the view.
     */
    private ImageView purchaseButton;
    private String enterTag = "google_purchase_enter_tag";
    /**
     * Set after the first showAdsEntry call, so that call happens once per controller even though
     * refresh runs on every resume and show.
     */
    private boolean exposureReported = false;
    /**
     * Welcome-right settings from the entry config, replaced by a default instance when the config
     * has none; after construction it is null only if an early check returned.
     */
    private RemoveAdEntryConfigBean.WelcomeRight welcomeRightConfig;
    /**
     * Key of the image last applied: a drawable id as text from updateButtonImage, compared
     * against the entry URL in loadEnterImage.
     */
    private String shownImageKey = null;

    public PurchasesEnterController(ImageView entryView) {
        // Each guard returns before any field is set, leaving the controller inert: no plugin, a
        // Play Pass member, no ad base module, or the Hero package.
        if (GoodsController.INSTANCE.getPlugin() == null) {
            logState("GooglePlayPurchasesPao.INSTANCE.getPlugin() == null");
            return;
        }
        if (GoodsController.INSTANCE.isPlayPassMember()) {
            logState("isPlayPassMember");
            return;
        }
        if (!BaseModuleFacade.hasModule("BB_BUSINESS_AdBase")) {
            logState("!ModuleManager.contain(AppModuleName.AdBase)");
            return;
        }
        if (isHeroApp()) {
            logState("isHeroApp");
            return;
        }

        // A missing WelcomeRight falls back to a default-constructed one, so the rest of the class
        // does not have to handle a null config once construction succeeds.
        welcomeRightConfig = RemoveAdEntryConfigBean.Companion.create().getWelcomeRight();
        if (welcomeRightConfig == null) {
            welcomeRightConfig = new RemoveAdEntryConfigBean.WelcomeRight();
        }
        logState("welcomeRightConfigBean = " + JsonUtil.toJson(welcomeRightConfig));
        purchaseButton = entryView;
        // Only the touch feedback is set here; the click listener is installed by refresh once the
        // button is actually shown.
        purchaseButton.setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());
    }

    private void openPurchase() {
        if (welcomeRightConfig == null) {
            return;
        }
        // The click event is reported before the network check, so taps made while offline are
        // counted too.
        reportEvent("M8167218B_193B_E5EC_D8ED_B7BF60D07C9C");
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastLong(UIUtil.getStringById(R.string.setting_net));
            return;
        }
        // The configured show type goes to the remove-ads flow together with a fixed source route
        // for the home page entry.
        RemoveAdsPao.INSTANCE.openRemoveAds(welcomeRightConfig.getShowType(), false,
                new SubscribeSourceRouteBean("首页", "首页去广告入口"));
    }

    /**
     * Applies the configured entry image when a URL is present, otherwise the given default
     * drawable; defaultImgId is also handed to the loader as the error image.
     */
    private void loadEnterImage(int defaultImgId) {
        logState("loadPurchasesEnterConfigImage");
        //没有自定义的入口资源时，使用默认的图片即可
        if (null == purchaseButton) {
            updateButtonImage(defaultImgId);
            return;
        }
        if (null == welcomeRightConfig) {
            updateButtonImage(defaultImgId);
            return;
        }
        String imageUrl = welcomeRightConfig.getEntryImage();
        if (!TextUtils.isEmpty(imageUrl)) {
            //URL没变，就不需要重新加载了
            if (TextUtils.equals(shownImageKey, imageUrl)) {
                return;
            }

            BBImageLoaderConfig.Builder configuration = new BBImageLoaderConfig.Builder()
                    .setErrorResId(defaultImgId);
            BBImageLoader.loadImage(purchaseButton, imageUrl, configuration.build());
        } else {
            updateButtonImage(defaultImgId);
        }
    }

    private void reportEvent(String eventId) {
        // Every event carries the current network state as its value.
        String netState = NetUtil.isNetActive() ? "有网络" : "无网络";
        AnalyticsManager.getInstance().onEvent(eventId, netState);
    }

    private void reportExposure() {
        if (null == purchaseButton) {
            return;
        }
        // The exposure event is sent on every call, while showAdsEntry is gated by
        // exposureReported.
        reportEvent("O3DBCA85E_C36A_299A_F39B_EF714006975E");
        if (!exposureReported) {
            RemoveAdsPao.INSTANCE.showAdsEntry(new SubscribeSourceRouteBean("首页", "首页去广告入口"));
            exposureReported = true;
        }
    }

    /**
     * Applies a drawable only when resId is positive and differs from the last key. For example,
     * refresh passes -1 from the store-or-subscription branch, and that call leaves the image set
     * there untouched.
     */
    private void updateButtonImage(int resId) {
        String key = resId + "";
        if (resId > 0 && !TextUtils.equals(shownImageKey, key)) {
            shownImageKey = key;
            purchaseButton.setImageResource(resId);
        }
    }

    private void logState(String msg) {
        AppLogger.INSTANCE.log("remove_ad_entry_tag", msg, "欢迎页入口");
    }

    //是否是Hero渠道
    private boolean isHeroApp() {
        // Compares the running package name with one fixed package name.
        return TextUtils.equals("com.ralbetec.jalnoren.hero",
                App.getApp().getPackageName());
    }

    /**
     * Runs the visibility checks in order. Each failing check hides the button and returns before
     * the click handler or image are touched; INVISIBLE keeps the button's layout space.
     */
    public void refresh() {
        OwnPurchaseManager.INSTANCE.recordLog("欢迎页付费入口刷新");
        if (null == purchaseButton) {
            logState("mPurchasesEnterBtn == null");
            return;
        }
        // Visibility is read before any change, so the later show event fires only on a change
        // from hidden to visible.
        int mPurchasesEnterBtnVisibility = purchaseButton.getVisibility();
        if (welcomeRightConfig == null) {
            logState("welcomeRightConfigBean == null");
            return;
        }
        if (!welcomeRightConfig.isShow()) {
            purchaseButton.setVisibility(View.INVISIBLE);
            logState("后台配置不展示");
            return;
        }
        if (BBPayHelper.isMembers()) {
            purchaseButton.setVisibility(View.INVISIBLE);
            logState("是订阅会员，不展示");
            return;
        }
        List goodsInfoBeanList = OwnPurchaseManager.INSTANCE.getPurchasedList(true);
        if (BaseHelper.isDebugMode()) {
            logState("获取到的数据是：" + JsonUtil.toJson(goodsInfoBeanList));
        }
        // Hidden when the user owns at least one purchase and the unlock-all product is not on
        // offer.
        if (null != goodsInfoBeanList && !goodsInfoBeanList.isEmpty() && !(RemoveAdsPao.INSTANCE.hasUnlockAll())) {
            logState("用户购买了内购，并且只有全解锁");
            purchaseButton.setVisibility(View.INVISIBLE);
            return;
        }
        // A show type of exactly 100 also requires needShowAdView to be true.
        if (welcomeRightConfig.getShowType() == 100
                && !RemoveAdsPao.INSTANCE.needShowAdView()) {
            logState("!RemoveAdsPao.INSTANCE.needShowAdView()");
            purchaseButton.setVisibility(View.INVISIBLE);
            return;
        }

        // Stays -1 unless a product branch picks a drawable; updateButtonImage never applies -1.
        int normalImg = -1;

        // With both products on offer, the image depends on what the user owns. Nothing owned and
        // not a union VIP shows the buy button. Owning unlock-all shows the success image. Any
        // other case, meaning no-ad owned or union VIP, shows the unlock-all image.
        if (RemoveAdsPao.INSTANCE.hasNoAd() && RemoveAdsPao.INSTANCE.hasUnlockAll()) {
            if (!BBPayHelper.isUnlockAll() && !BBPayHelper.isNoAd() && !BBPayHelper.isUnionVip()) {
                normalImg = R.drawable.magic_view_purchase_btn;
            } else if (BBPayHelper.isUnlockAll()) {
                normalImg = R.drawable.magic_view_purchase_success;
            } else {
                normalImg = R.drawable.magic_view_purchase_unlock_all;
            }

        } else if (RemoveAdsPao.INSTANCE.hasNoAd()) {
            if (BBPayHelper.isNoAd()) {
                normalImg = R.drawable.magic_view_purchase_success;
            } else {
                normalImg = R.drawable.magic_view_purchase_btn;
            }
        } else if (RemoveAdsPao.INSTANCE.hasUnlockAll()) {
            if (BBPayHelper.isUnlockAll()) {
                normalImg = R.drawable.magic_view_purchase_success;
            } else {
                normalImg = R.drawable.magic_view_purchase_unlock_all;
            }
        } else if (RemoveAdsPao.INSTANCE.hasStoreOrSubscription()) {
            logState("有商城或者有订阅，展示入口");
            // Sets the drawable directly and leaves normalImg at -1, so loadEnterImage changes
            // this image only if an entry URL is configured.
            purchaseButton.setImageResource(R.drawable.magic_view_purchase_btn);
        } else {
            logState("configPurchasesEnterBtn mPurchasesEnterBtn INVISIBLE");
            purchaseButton.setVisibility(View.INVISIBLE);
            return;
        }
        // A new listener is installed on every refresh, replacing the previous one.
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                AnalysisManager.recordEvent("JB32B5A23_5A28_B419_5EF7_D93BDB4B3567",
                        "谷歌_" + BaseHelper.getContext().getString(R.string.app_name));
                // Membership is checked again at tap time because it can change after the last
                // refresh.
                if (BBPayHelper.isMembers()) {
                    logState("已经是订阅了 点击无效");
                    return;
                }
                openPurchase();
            }
        });
        if (mPurchasesEnterBtnVisibility != View.VISIBLE) {
            AnalysisManager.recordEvent("REE8DC24B_10B7_EFA6_6BD0_74D4ED2EF4C2",
                    "谷歌_" + BaseHelper.getContext().getString(R.string.app_name));
        }
        purchaseButton.setVisibility(View.VISIBLE);
        logState("mPurchasesEnterBtn VISIBLE");
        // Exposure is reported before the image load starts, so it is counted even if the remote
        // image later fails.
        reportExposure();
        loadEnterImage(normalImg);
    }


    /**
     * Each resume re-runs the full refresh.
     */
    public void onResume() {
        refresh();
    }

    public void hide() {
        if (null == purchaseButton) {
            return;
        }
        // The click listener is left in place; the next refresh decides visibility again.
        purchaseButton.setVisibility(View.INVISIBLE);
        logState("initGame mPurchasesEnterBtn INVISIBLE");
    }

    /**
     * Same full re-evaluation as onResume.
     */
    public void onShow() {
        refresh();
    }
}
