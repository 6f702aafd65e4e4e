/*
 * Shop module that implements ShopService by handing work to ShopManager for the shop screens and
 * data, and to ShopSkuManager for SKU details and owned purchases. afterSDKInit must run first: it
 * wires the Sharjah event hook, account data and shop callback into the shop library and starts
 * home config observation. The open methods then refresh login info and open a shop screen with
 * the caller's options converted by toConfigBean. Both open methods log and return without opening
 * while play pass is active.
 */
package com.jalnoren.plugin.shop;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.plugin.shop.impl.ShopAccountData;
import com.jalnoren.plugin.shop.impl.ShopCallbackImpl;
import com.jalnoren.plugin.shop.impl.SharjahEventImpl;
import com.jalnoren.plugin.shop.manager.HomeConfigManager;
import com.jalnoren.plugin.shop.manager.PurchaseManager;
import com.jalnoren.plugin.shop.manager.ShopSkuManager;
import com.jalnoren.plugin.shop.utils.ShopDebugUtil;
import com.jalnoren.plugins.interfaces.ShopService;
import com.jalnoren.plugins.pao.GoodsController;
import com.ralbetec.jalnoren.base.manager.StateManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopSharjahBean;
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory;
import com.ralbetec.jalnoren.overseas.account.base.AccountManager;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p>
 * Description: Shop组件实现类  <br>
 */
public class PluginShop extends AppModule<ShopService> implements ShopService {

    public PluginShop(Context aContext) {
        super(aContext);
    }

    /**
     * The tag is passed through unchanged. refreshData uses "TAG_REFRESH_ALL_ITEM".
     */
    public static void refresh(String tag) {
        //矩阵商城
        ShopManager.INSTANCE.refreshData(tag);
    }

    /**
     * A null option yields a null config, which is passed on unchanged. Each field is copied to
     * the config field of the same name; sharjahSource becomes the Sharjah source. needClear is
     * always true.
     */
    private EshopConfigBean toConfigBean(@Nullable ShopOptions option) {
        if (option == null) return null;

        EshopConfigBean bean = new EshopConfigBean();
        bean.setGoodsId(option.getGoodsId());                //商品Id
        bean.setModuleId(option.getModuleId());               //模块id
        bean.setNeedClear(true);
        bean.setShowReward(option.getShowReward());               //显示奖励
        bean.setRewardType(option.getRewardType());               //奖励类型
        bean.setRewardTime(option.getRewardTime());
        bean.setPropsTotalNum(option.getPropsTotalNum());               //道具数
        bean.setGameFreeConfig(option.getGameFreeConfig());

        EshopSharjahBean sharjahConfig = new EshopSharjahBean();
        // source is a public field on EshopSharjahBean, set directly rather than through a setter.
        sharjahConfig.source = option.getSharjahSource();

        bean.setSharjahConfig(sharjahConfig);
        return bean;
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        // The debug page is shown, and config observation starts, before the shop library hooks
        // are registered.
        ShopDebugUtil.INSTANCE.showDebugPage();
        HomeConfigManager.getInstance().observeConfig();

        //矩阵商城初始化
        SharjahEventManager.get().registerShajiahImp(new SharjahEventImpl());
        // openShop registers the same ShopAccountData again before each open.
        AccountDataFactory.get().register(ShopAccountData.getInstance());
        ShopManager.INSTANCE.setCallback(ShopCallbackImpl.INSTANCE);
    }

    @Override
    public String desc() {
        return "矩阵商城组件2.0版";
    }

    @Override
    protected ShopService getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "Shop";
    }

    @Override
    public void getSkuDetail(boolean refetch, @NotNull Function1<? super List<SkuDetailBean>, Unit> callback) {
        try {
            // The caller's callback returns Unit while ShopSkuManager takes a Function1 returning
            // Void. This adapter forwards the list and returns null. If starting the refresh
            // throws, the exception is printed and swallowed, and the callback is not invoked from
            // here.
            ShopSkuManager.getInstance().refreshSkuDetails(refetch, new Function1<List<SkuDetailBean>, Void>() {
                @Override
                public Void invoke(List<SkuDetailBean> skuDetailBeans) {
                    callback.invoke(skuDetailBeans);
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openShop(@NonNull Activity activity, @Nullable ShopOptions option) {
        // Play pass blocks entry completely: nothing is refreshed or recorded before the return.
        if (GoodsController.INSTANCE.isPlayPass()) {
            LogUtil.e("PLAY_PASS", "isPlayPass，openShop不能进入，需要排查入口展示和进入逻辑进行屏蔽");
            return;
        }
        // loginRefresh gets no callback, so the shop opens as soon as the call returns.
        AccountManager.getAccountBusiness().loginRefresh(null);//更新用户信息
        AccountDataFactory.get().register(ShopAccountData.getInstance());
        //记录商城状态
        StateManager.getInstance().setState("appState", "进入矩阵商城");
        ShopManager.INSTANCE.openShopActivity(activity, toConfigBean(option));
        // Here the account callback is registered after the shop opens, whereas openShopDetail
        // registers it before.
        ShopSkuManager.getInstance().registerAccountCallback();
    }

    @Override
    public void openShopDetail(@NotNull Activity activity, @Nullable ShopOptions option) {
        if (GoodsController.INSTANCE.isPlayPass()) {
            LogUtil.e("PLAY_PASS", "isPlayPass，openShop不能进入，需要排查入口展示和进入逻辑进行屏蔽");
            return;
        }
        AccountManager.getAccountBusiness().loginRefresh(null);//更新用户信息
        ShopSkuManager.getInstance().registerAccountCallback();
        ShopManager.INSTANCE.openShopDetailActivity(activity, toConfigBean(option));
    }

    @Override
    public void openShopRecordsActivity() {
        // Without an active network, a long toast with ShopCallbackImpl's network error text is
        // shown instead. Otherwise the records screen opens on the current top activity with the
        // purchased module map from PurchaseManager.
        if (NetUtil.isNetActive()) {
            Activity topActivity = App.getInstance().getCurrentActivity();
            ShopManager.INSTANCE.openShopRecordsActivity(topActivity, PurchaseManager.INSTANCE.getPurchasedModuleMap(), true);
        } else {
            ToastUtil.showToastLong(ShopCallbackImpl.INSTANCE.getNetErrorText());
        }
    }

    @Override
    public void refreshData() {
        refresh("TAG_REFRESH_ALL_ITEM");
    }

    @Override
    public void vipPurchase(@NotNull String action) {

    }

    @NotNull
    @Override
    public List<OwnPurchaseBean> alreadyPayList() {
        // The list comes straight from ShopSkuManager's owned purchases.
        return ShopSkuManager.getInstance().getOwnedPurchases();
    }
}
