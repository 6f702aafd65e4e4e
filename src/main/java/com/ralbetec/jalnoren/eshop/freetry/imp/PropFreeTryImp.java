/*
 * Runs a free trial paid for with props, comparing the shared count held by FreeTryManager with
 * the number the config needs. isAvailable is true only for a locked config with enough props.
 * canFreeTry also checks the play limit and shows a toast on failure. checkFreeTry unlocks through
 * the shop callback when the config is unlocked or the props are enough. The prop count is only
 * compared here, never reduced.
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
import com.ralbetec.jalnoren.utils.ToastUtil;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class PropFreeTryImp extends BaseFreeTryImp {
    public static final String TAG = "PropFreeTryImp";
    public EshopStateUiBean stateUi;
    public PropFreeTryImp(GameFreeConfigBean config) {
        super(config);
    }

    @Override
    public int getState() {
        return 3;
    }

    @Override
    public boolean isAvailable() {
        // Example: 2 props against a need of 3 gives false. 5 props gives true only if the config
        // is locked, so an unlocked config reports unavailable.
        return FreeTryManager.getInstance().getPropsCount() >= freeConfig.getNeedPropsNum() && freeConfig.isLocked();
    }

    @Override
    public boolean isFinished() {
        return true;
    }

    @NotNull
    @Override
    public EshopStateUiBean getData() {
        // Built once and cached. Unlike the other strategies, it uses the prop background and
        // image and an 88 left margin for the detail text.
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
        stateUi.setDefaultDetailBtn(R.drawable.eshop_detail_bg_prop);
        stateUi.setTxtStroke(!TextUtils.isEmpty(detailConfig.getPropBtnStrokeColor())?detailConfig.getPropBtnStrokeColor():"#55BB22");
        stateUi.setBtnUrl(detailConfig.getPropBtnPic());
        stateUi.setDetailTxtMarginLeft(88);
        return stateUi;
    }

    /**
     * Checks run in order: no callback gives false, an unlocked config unlocks, a locked config
     * with fewer props than needed gives false, and anything else unlocks. The play limit is not
     * checked here.
     */
    @Override
    public void checkFreeTry(String goodsId,String from, Function1<Boolean, Void> resultCallback) {
        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        if (callback == null) {
            resultCallback.invoke(false);
        } else if (!freeConfig.isLocked()) {
            callback.gameCallback(EshopUnlockBean.create(freeConfig, from));
            resultCallback.invoke(true);
        } else if (freeConfig.getNeedPropsNum() > FreeTryManager.getInstance().getPropsCount()) {//道具是否足够
            resultCallback.invoke(false);
        } else {
            callback.gameCallback(EshopUnlockBean.create(freeConfig, from));
            resultCallback.invoke(true);
        }
    }

    @Override
    public boolean canFreeTry(String goodsId) {
        if (freeConfig == null) {
            return false;
        }
        // Computed before the lock check but used only for locked configs.
        boolean propEnough = FreeTryManager.getInstance().getPropsCount() >= freeConfig.getNeedPropsNum();
        if (!freeConfig.isLocked()) {//没锁
            return true;
        }
        if (freeConfig.getMaxFreePlay() <= freeConfig.getUsedTimes()) {//已经没有试玩次数了
            EshopLogUtil.e(TAG, "已经没有试玩次数了");
            ToastUtil.showToastShort(R.string.eshop_txt_free_try_end);
            return false;
        }
        // Reached only with plays left. Example: a need of 3 with 1 prop shows a toast for the
        // shortage and returns false; 3 props returns true with no toast.
        if (!propEnough) {
            ToastUtil.showToastShort(R.string.eshop_insufficient_prop);
        }
        return propEnough;
    }
}
