/*
 * Runs a free trial that unlocks directly, with no video or props. canFreeTry applies the only
 * limit, comparing the free plays used with the maximum. checkFreeTry then unlocks through the
 * shop callback and answers the caller at once. getData builds the button appearance once and
 * reuses it.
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
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager;
import com.ralbetec.jalnoren.eshop.manager.EshopStateUiFactory;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class DirectFreeTryImp extends BaseFreeTryImp {

    public static final String TAG = "DirectFreeTryImp";
    /**
     * Cached result of getData; null until the first call.
     */
    public EshopStateUiBean stateUi;

    public DirectFreeTryImp(@NotNull GameFreeConfigBean freeConfig) {
        super(freeConfig);
    }

    @Override
    public int getState() {
        return 1;
    }

    @Override
    public boolean isFinished() {
        return true;
    }

    @NotNull
    @Override
    public EshopStateUiBean getData() {
        // Later calls return the first-built bean, so config changes made after that are not
        // picked up.
        if (stateUi != null) {
            return stateUi;
        }
        stateUi = EshopStateUiFactory.createUiForState(6);
        stateUi.setBtnText(BaseHelper.getApplication().getString(R.string.eshop_reward_txt));

        EshopHomeConfigBean homeConfigBean = EshopConfigManager.get().getHomeConfigBean();
        stateUi.setHomeBtnImg(homeConfigBean.getFreeBtnPic());
        stateUi.setHomeLongImg(homeConfigBean.getFreeBtnBigPic());
        // Empty stroke colors in the config fall back to a fixed color string.
        stateUi.setHomeTextStroke(TextUtils.isEmpty(homeConfigBean.getFreeBtnStrokeColor()) ? "#55BB22" : homeConfigBean.getFreeBtnStrokeColor());
        stateUi.setDefaultHomeBtn(R.drawable.eshop_reward_item_button_short);
        stateUi.setDefaultHomeLongBtn(R.drawable.eshop_reward_item_button_long);

        EshopHomeConfigBean.DetailBean detailConfig = EshopConfigManager.get().getDetailConfig();
        stateUi.setDetailPayBtn(detailConfig.getPayBtnPic());
        stateUi.setDetailPayStroke(TextUtils.isEmpty(detailConfig.getPayFontColor()) ? "#E67E0E" : detailConfig.getPayFontColor());
        stateUi.setBtnDetailText(BaseHelper.getApplication().getString(R.string.eshop_reward_txt));
        // These detail defaults differ from the ad and prop strategies: limited background, plus
        // the enter-button image and stroke.
        stateUi.setDefaultDetailBtn(R.drawable.eshop_detail_bg_limited);
        stateUi.setTxtStroke(!TextUtils.isEmpty(detailConfig.getEnterBtnStrokeColor())?detailConfig.getEnterBtnStrokeColor():"#55BB22");
        stateUi.setBtnUrl(detailConfig.getEnterBtnPic());
        stateUi.setDetailTxtMarginLeft(0);
        return stateUi;
    }

    /**
     * Checks neither the lock nor the play count; only canFreeTry applies them. Without a shop
     * callback the answer is false.
     */
    @Override
    public void checkFreeTry(String goodsId,String from, Function1<Boolean, Void> resultCallback) {
        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        if (callback == null) {
            resultCallback.invoke(false);
        } else {
            callback.gameCallback(EshopUnlockBean.create(freeConfig, from));
            resultCallback.invoke(true);
        }
    }

    @Override
    public boolean canFreeTry(String goodsId) {
        // An unlocked config always allows a trial. A locked one allows it while used plays stay
        // below the maximum: a maximum of 3 with 2 used returns true, and with 3 used it shows a
        // toast and returns false.
        if (freeConfig == null) return false;
        if (!freeConfig.isLocked()) {
            return true;
        }
        if (freeConfig.getMaxFreePlay() <= freeConfig.getUsedTimes()) {//已经没有试玩次数了
            EshopLogUtil.e(TAG, "已经没有试玩次数了");
            ToastUtil.showToastShort(R.string.eshop_txt_free_try_end);
            return false;
        } else {
            return true;
        }
    }
}
