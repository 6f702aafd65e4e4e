/*
 * Runs a free trial that is unlocked by watching a reward video. canFreeTry decides whether a
 * trial is allowed. For a locked config with plays left and a loaded video, it starts the video
 * and registers a bus listener. checkFreeTry either unlocks at once for an unlocked config or
 * parks the goods id, source and result callback in fields. When the bus delivers the reward
 * result, the listener uses those parked fields to unlock the game and answer the caller, then
 * clears them and drops its own subscription. The listener has a caller to answer only if
 * checkFreeTry ran before the result arrived.
 */
package com.ralbetec.jalnoren.eshop.freetry.imp;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.EshopHomeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean;
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager;
import com.ralbetec.jalnoren.eshop.manager.EshopStateUiFactory;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.ToastUtil;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class AdFreeTryImp extends BaseFreeTryImp {
    public static final String TAG = "AdFreeTryImp";
    /**
     * These pending fields are written by checkFreeTry while the config is locked, and read then
     * cleared by the reward listener.
     */
    public String pendingFrom;
    public String pendingGoodsId;
    public Function1<Boolean, Void> resultCallback;
    public EshopStateUiBean stateUi;
    /**
     * Non-null only while a reward listener is registered; it stops a second registration.
     */
    public Subscription subscription;

    public AdFreeTryImp(@NotNull GameFreeConfigBean config) {
        super(config);
    }

    @Override
    public int getState() {
        return 2;
    }

    @Override
    public boolean isFinished() {
        return true;
    }

    /**
     * Returns at once if already listening, so repeated canFreeTry calls share one subscription.
     * Events are buffered and handled on an io thread.
     */
    public final void listenRewardResult() {
        if (subscription != null) {
            return;
        }
        subscription = RxBus.get().register("TAG_KEY_REWARD_RESULT", Boolean.class)
            .onBackpressureBuffer()
            .observeOn(Schedulers.io())
            .subscribe(new Observer<Boolean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Boolean rewarded) {
                    // With no parked callback, the event still ends the subscription below without
                    // unlocking anything.
                    if (resultCallback != null) {
                        ShopCallback callback = ShopManager.INSTANCE.getCallback();
                        if (callback != null && rewarded) {
                            // Looks the config up again by the parked goods id instead of using
                            // this strategy's own config, and preloads the next video before
                            // reporting the unlock.
                            GameFreeConfigBean config = FreeTryManager.getInstance().findConfig(pendingGoodsId);
                            callback.preloadRewardVideo();
                            callback.gameCallback(EshopUnlockBean.create(config, pendingFrom));
                            pendingFrom = "";
                            pendingGoodsId = "";
                        }
                        // Invoked with the result whether or not the video was rewarded, then
                        // dropped so that a later event cannot answer twice.
                        resultCallback.invoke(rewarded);
                        resultCallback = null;
                    }
                    // Each subscription handles one result; clearing the field lets the next
                    // canFreeTry register again.
                    try {
                        subscription.unsubscribe();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        subscription = null;
                    }

                }
            });
    }

    @NotNull
    @Override
    public EshopStateUiBean getData() {
        // Built once and cached, so config changes after the first call are not shown. Empty
        // stroke colors fall back to fixed color strings.
        if (stateUi != null) {
            return stateUi;
        }
        stateUi = EshopStateUiFactory.createUiForState(6);
        stateUi.setBtnText(BaseHelper.getApplication().getString(R.string.eshop_reward_txt));

        EshopHomeConfigBean homeConfigBean = EshopConfigManager.get().getHomeConfigBean();
        stateUi.setHomeBtnImg(homeConfigBean.getFreeBtnPic());
        stateUi.setHomeLongImg(homeConfigBean.getFreeBtnBigPic());
        stateUi.setHomeTextStroke(TextUtils.isEmpty(homeConfigBean.getFreeBtnStrokeColor()) ? "#55BB22" : homeConfigBean.getFreeBtnStrokeColor());
        stateUi.setDefaultHomeBtn(R.drawable.eshop_reward_item_button_short);
        stateUi.setDefaultHomeLongBtn(R.drawable.eshop_reward_item_button_long);

        EshopHomeConfigBean.DetailBean detailConfig = EshopConfigManager.get().getDetailConfig();
        stateUi.setDetailPayBtn(detailConfig.getPayBtnPic());
        stateUi.setDetailPayStroke(TextUtils.isEmpty(detailConfig.getPayFontColor()) ? "#E67E0E" : detailConfig.getPayFontColor());
        stateUi.setBtnDetailText(BaseHelper.getApplication().getString(R.string.eshop_reward_txt));
        stateUi.setDefaultDetailBtn(R.drawable.eshop_detail_bg_reward);
        stateUi.setTxtStroke(!TextUtils.isEmpty(detailConfig.getRewardStrokeColor())?detailConfig.getRewardStrokeColor():"#55BB22");
        stateUi.setBtnUrl(detailConfig.getAdBtnPic());
        stateUi.setDetailTxtMarginLeft(0);

        return stateUi;
    }

    /**
     * Without a shop callback the answer is false. An unlocked config unlocks and answers true at
     * once.
     */
    @Override
    public void checkFreeTry(String goodsId, String from, Function1<Boolean, Void> resultCallback) {
        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        if (callback == null) {
            resultCallback.invoke(false);
        } else if (!freeConfig.isLocked()) {
            callback.gameCallback(EshopUnlockBean.create(freeConfig, from));
            resultCallback.invoke(true);
        } else {//锁着，放入缓存，等待看广告结果
            this.pendingGoodsId = goodsId;
            this.resultCallback = resultCallback;
            this.pendingFrom = from;
        }
    }

    @Override
    public boolean canFreeTry(String goodsId) {
        // A locked config needs plays left, a shop callback and a loaded video. On success the
        // video is shown and true is returned before any reward is known. Example: a maximum of 3
        // free plays with 3 used shows a toast and returns false.
        if (!freeConfig.isLocked()) {//没锁
            return true;
        }
        if (freeConfig.getMaxFreePlay() <= freeConfig.getUsedTimes()) {//已经没有试玩次数了
            EshopLogUtil.e(TAG, "已经没有试玩次数了");
            ToastUtil.showToastShort(R.string.eshop_txt_free_try_end);
            return false;
        }
        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        if (callback == null) {
            return false;
        }
        if (callback.isRewardLoad()){//加载好广告了
            callback.showRewordVideo(false, false);//播放激励广告
            EshopLogUtil.e(TAG, "播放激励广告");
            listenRewardResult();//等待结果
            return true;
        }
        return false;
    }
}
