/*
 * Keeps the per-goods free-trial configs and a shared prop count, and chooses the strategy object
 * that runs each goods item's free trial. loadConfigs fills the list from a JSON array, findConfig
 * looks up a goods id, and createStrategy maps that config's unlock type to a strategy. Strategies
 * call back into this singleton for configs and the prop count, so both should be set before
 * strategies are used.
 */
package com.ralbetec.jalnoren.eshop.freetry;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.freetry.imp.AdFreeTryImp;
import com.ralbetec.jalnoren.eshop.freetry.imp.DirectFreeTryImp;
import com.ralbetec.jalnoren.eshop.freetry.imp.NoFreeTryImp;
import com.ralbetec.jalnoren.eshop.freetry.imp.PropFreeTryImp;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.FreeTryService;
import com.ralbetec.jalnoren.eshop.manager.GoodsDataManager;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FreeTryManager {
    public static final String TAG = "FreeTryManager";
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built object.
     */
    public static volatile FreeTryManager instance = null;

    public static FreeTryManager getInstance() {
        if (instance == null) {
            synchronized (FreeTryManager.class) {
                if (instance == null) {
                    instance = new FreeTryManager();
                }
            }
        }
        return instance;
    }

    /**
     * An empty id or an unknown product gives a No strategy over a blank config. Type 1 gives
     * Direct and 3 gives Prop. Type 2 gives Ad only when a shop callback reports a loaded reward
     * video, and otherwise gives No; any other type also gives No.
     */
    public FreeTryService createStrategy(@Nullable String goodsId) {
        if (TextUtils.isEmpty(goodsId)) {
            return new NoFreeTryImp(new GameFreeConfigBean());
        }
        if (GoodsDataManager.sharedInstance.findProductByGoodsId(goodsId) == null) {
            return new NoFreeTryImp(new GameFreeConfigBean());
        }
        GameFreeConfigBean config = findConfig(goodsId);
        int unlockType = config.getUnlockType();
        switch (unlockType) {
            case 1:
                return new DirectFreeTryImp(config);
            case 2:
                ShopManager shopManager = ShopManager.INSTANCE;
                if (shopManager.getCallback() != null && shopManager.getCallback().isRewardLoad()) {
                    return new AdFreeTryImp(config);
                }
                return new NoFreeTryImp(config);
            case 3:
                return new PropFreeTryImp(config);
            default:
                return new NoFreeTryImp(config);
        }
    }

    /**
     * Read by the prop strategy and compared with each config's needed count; stored as given,
     * with no range check.
     */
    public int propsCount = 0;
    public final List<GameFreeConfigBean> configs = new ArrayList<>();

    public List<GameFreeConfigBean> getConfigs() {
        return configs;
    }

    public void clearConfigs() {
        configs.clear();
    }

    /**
     * Empty input changes nothing. A parsed non-null list replaces the whole contents, and a parse
     * failure is printed and keeps the previous configs.
     */
    public void loadConfigs(String freeConfig) {
        try {
            if (!TextUtils.isEmpty(freeConfig)) {
                List<GameFreeConfigBean> list = JsonUtil.fromJson(freeConfig, new TypeToken<List<GameFreeConfigBean>>() {
                }.getType());
                if (list != null) {
                    configs.clear();
                    configs.addAll(list);
                }
                EshopLogUtil.e(TAG, "所有限免策略数据据是：" + JsonUtil.toJson(configs));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NotNull
    public GameFreeConfigBean findConfig(String goodsId) {
        // Never returns null: an empty list or no match yields a fresh blank bean. With duplicate
        // goods ids, the first matching entry wins.
        if (configs.isEmpty()) {
            return new GameFreeConfigBean();
        }
        for (GameFreeConfigBean configBean : configs) {
            if (TextUtils.equals(goodsId, configBean.getGoodsId())) {
                return configBean;
            }
        }
        return new GameFreeConfigBean();
    }

    public void setPropsCount(int count) {
        this.propsCount = count;
    }

    public int getPropsCount() {
        return propsCount;
    }
}
