/*
 * Implements both the shop callback and the account data source for tests. Shop calls append short
 * strings such as "pay:sku:price", "unlock:type:goods" or "close:reason:type" to a log, and each
 * unlock bean is also kept in arrival order. Login and verification call their success callback at
 * once on the calling thread. The unread count is reported as 3, and a loading view is returned
 * only when hostLoading is set. Account answers come from the vip flag and the purchased list, and
 * reset puts every piece of this state back to its starting values.
 */
package com.ralbetec.jalnoren.eshop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean;
import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopLoading;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The shop's host as a test sees it (the shop plugin is its real host): every call it gets is
 * logged, parental verification passes, a loading view only when asked; and the signed-in
 * account.
 */
final class TestShop implements ShopCallback, AccountDataSource {
    /**
     * Copy-on-write so a test can read or search the log while other threads are still appending,
     * without any locking.
     */
    final List<String> log = new CopyOnWriteArrayList<>();
    /**
     * Filled by gameCallback in call order, so a test can inspect the full bean and not only the
     * logged type and goods id.
     */
    final List<EshopUnlockBean> unlocks = new CopyOnWriteArrayList<>();
    /**
     * Returned as is by isVip.
     */
    boolean vip;
    /**
     * Returned as is by isRewardLoad.
     */
    boolean rewardLoaded;
    /**
     * Decides in bindLoadingLayout whether a loading view is handed out at all.
     */
    boolean hostLoading;
    /**
     * A plain list, unlike the two above; getPurchasedList hands out a copy, so callers never see
     * or change this list.
     */
    final List<String> purchased = new ArrayList<>();

    /**
     * Clears everything and reseeds purchased, so getPurchasedList right after reset returns
     * exactly ["sku_102"].
     */
    void reset() {
        log.clear();
        unlocks.clear();
        vip = false;
        rewardLoaded = false;
        hostLoading = false;
        purchased.clear();
        purchased.add("sku_102");
    }

    /**
     * Matches whole entries only: "verify" matches, but "pay:" does not match "pay:sku_102:1".
     */
    boolean logged(String entry) {
        return log.contains(entry);
    }

    /**
     * Logs the request but returns false, so no video is reported as shown.
     */
    @Override public boolean showRewordVideo(boolean enable, boolean adReward) { log.add("showRewordVideo"); return false; }
    @Override public void preloadRewardVideo() { }
    @Override public boolean isRewardLoad() { return rewardLoaded; }
    /**
     * An unlock of type 2 for goods 7 is logged as "unlock:2:7".
     */
    @Override public void gameCallback(EshopUnlockBean unlockBean) { unlocks.add(unlockBean); log.add("unlock:" + unlockBean.getUnlockType() + ":" + unlockBean.getGoodsId()); }
    @Override public void getComProductInfo(List<String> productIds, Consumer<Map<String, String>> callback) { }
    @Override public String getPrice(String productId) { return ""; }
    /**
     * Logs the SKU and price taken from the pay data; no payment result follows unless
     * onPayCallback is called.
     */
    @Override public void onPay(Activity activity, EshopPayDataBean payData, EshopAnalyse analyse) { log.add("pay:" + payData.getSku() + ":" + payData.getPrice()); }
    @Override public void onExposure(int offerId, String exposureSource) { }
    @Override public void openProtocol(String url, int type, int offerId) { log.add("protocol:" + url); }
    @Override public void onPrivacyPolicy(Activity activity) { log.add("privacy"); }
    @Override public void onTermsOfService(Activity activity) { log.add("terms"); }
    @Override public void onUserFeedback(Activity activity) { log.add("feedback"); }
    @Override public void onRestorePurchases(Activity activity) { log.add("restore"); }
    @Override public void onTransactionRecord(Activity activity) { log.add("records"); }
    @Override public void onRewardResult(boolean userRewardObj) { log.add("reward:" + userRewardObj); }
    @Override public boolean isShowContactUs() { return true; }
    @Override public boolean isShowRestore() { return true; }
    @Override public void onCloseShop(String closeReason, boolean shopType) { log.add("close:" + closeReason + ":" + shopType); }
    @Override public boolean hasCache() { return false; }
    @Override public void synUserInfo(int payStatus, String productId) { }
    @Override public boolean reloadPayInfo() { return false; }
    /**
     * Login succeeds synchronously and, unlike onVerify, leaves nothing in the log.
     */
    @Override public void doLogin(Function0<Unit> onLoginSuccess, Function0<Unit> onLoginFailed) { onLoginSuccess.invoke(); }
    @Override public void onVerify(Function0<Unit> onVerifySuccess, Function0<Unit> onVerifyFailed) { log.add("verify"); onVerifySuccess.invoke(); }
    /**
     * The listener gets 3 during registration itself, before this method returns.
     */
    @Override public void registerUnreadNumber(Function1<? super Integer, Unit> onUnReadNumberChanged) { onUnReadNumberChanged.invoke(3); }
    @Override public void unregisterUnreadNumber() { }

    @Override
    public IEshopLoading bindLoadingLayout(ViewGroup viewGroup) {
        // Null when hostLoading is false; otherwise each show and hide call is logged.
        return !hostLoading ? null : new IEshopLoading() {
            @Override public void showLoading() { log.add("loading:show"); }
            @Override public void hideLoading() { log.add("loading:hide"); }
            @Override public void setOnCloseListener(View.OnClickListener listener) { }
        };
    }
    @Override public void onPayCallback(int resultCode, boolean success, String errorMsg) { log.add("payCallback:" + resultCode); }

    /**
     * The account always counts as signed in.
     */
    @Override public boolean isLogin() { return true; }
    @Override public boolean isVip() { return vip; }
    @Override public boolean hasPay() { return false; }
    /**
     * A new empty list on every call.
     */
    @Override public List<String> getPurchasedModule() { return new ArrayList<>(); }
    @Override public List<String> getPurchasedList() { return new ArrayList<>(purchased); }
}
