/*
 * Activity that hosts the in-app shop detail page. The static start method copies config fields
 * into intent extras and loads the free-try config before launching the page. onCreate builds the
 * binding and an EshopDetailUiManager presenter, notifies the shop callback, then reads the extras
 * and opens the detail through the presenter. Later lifecycle calls are forwarded to the
 * presenter. finish reports the reward and close results to the callback and clears the free-try
 * configs, and onDestroy clears shop data unless told not to.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.template.BaseActivity;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.databinding.EshopActivityDetailBinding;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.ArrayList;
import java.util.List;

/** 内购商城详情界面 */
public class EshopDetailActivity extends BaseActivity {
  public static final String TAG = "EshopDetailActivity";
  /** 商品Id */
  public static final String KEY_GOODS_ID = "KEY_GOODS_ID";

  /** module Id */
  public static final String KEY_MODULE_ID = "KEY_MODULE_ID";

  /** 标记是否在界面销毁时清除缓存数据，默认为清除数据 */
  public static final String KEY_NEED_CLEAR = "KEY_NEED_CLEAR";
  /** 是否展示奖励提示 */
  public static final String KEY_SHOW_REWARD = "KEY_SHOW_REWARD";
  /** 奖励提示文案 */
  public static final String KEY_REWARD_TIPS = "KEY_REWARD_TIPS";
  /** 道具总数 */
  public static final String KEY_PROPS_TOTAL_NUM = "KEY_PROPS_TOTAL_NUM";

  /**
   * Filled from the intent by loadIntentExtras.
   */
  public String moduleId;
  public String goodsId;
  /**
   * Its default of true matches the default used when the extra is absent.
   */
  public boolean needClear = true;
  public boolean showReward = false;
  public EshopActivityDetailBinding binding;
  public EshopDetailUiManager presenter;

  /** 根据配置打开详情页，moduleId 与 goodsId 均为空时不打开 */
  public static void start(Activity activity, @Nullable EshopConfigBean config) {
    if (config == null) return;
    String moduleId = config.getModuleId();
    String goodsId = config.getGoodsId();
    // Either id is enough to open the page. A null config, or both ids empty, returns without
    // launching anything.
    if (TextUtils.isEmpty(moduleId) && TextUtils.isEmpty(goodsId)) return;
    Intent intent = new Intent(activity, EshopDetailActivity.class);
    intent.putExtra(KEY_GOODS_ID, goodsId);
    intent.putExtra(KEY_MODULE_ID, moduleId);
    intent.putExtra(KEY_NEED_CLEAR, config.isNeedClear());
    intent.putExtra(KEY_SHOW_REWARD, config.isShowReward());
    // Only the international app passes reward tips; all other builds receive empty tips.
    intent.putExtra(KEY_REWARD_TIPS, BBAppHelper.isInternationalApp() ? config.getRewardTips() : "");
    intent.putExtra(KEY_PROPS_TOTAL_NUM, config.getPropsTotalNum());
    EshopLogUtil.e(TAG, config.getGameFreeConfig());
    // The free-try JSON is parsed into one bean, then re-serialised as a one-element JSON list for
    // FreeTryManager.loadConfigs. Nothing is loaded if parsing gives null. finish clears these
    // configs again.
    GameFreeConfigBean bean = JsonUtil.fromJson(config.getGameFreeConfig(), GameFreeConfigBean.class);
    if (bean != null) {
      List<GameFreeConfigBean> beans = new ArrayList<>();
      beans.add(bean);
      EshopLogUtil.e(TAG, JsonUtil.toJson(beans));
      FreeTryManager.getInstance().loadConfigs(JsonUtil.toJson(beans));
    }
    activity.startActivity(intent);
  }

  @Override
  public boolean registerOrientationEventListener() {
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = EshopActivityDetailBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // The presenter must exist before loadIntentExtras and the later lifecycle methods, since all
    // of them dereference it.
    presenter = new EshopDetailUiManager(binding, this, true);

    try {
      // The callback is optional, and any exception it throws is caught, so the page still opens.
      if (ShopManager.INSTANCE.getCallback() != null) {
        ShopManager.INSTANCE.getCallback().onExposure(2, "");
        ShopManager.INSTANCE.getCallback().synUserInfo(0, "");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    loadIntentExtras();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pausing sets the loading flag false and stopping sets it true, so the presenter sees the two
    // states in that order when the page is left.
    presenter.setContentLoading(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.resume();
  }

  @Override
  public void onStop() {
    super.onStop();
    presenter.setContentLoading(true);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // needClear comes from the intent; when false, the ShopManager data outlives this page.
    if (needClear) {
      ShopManager.INSTANCE.clearData();
    }
    presenter.release();
  }

  @Override
  public void onNotchUpdate(int notchTop, int notchLeft, int notchRight, int notchBottom) {
    super.onNotchUpdate(notchTop, notchLeft, notchRight, notchBottom);
    try {
      /** 在回调中获取到相应的刘海偏移更新，手动偏移界面 */
      presenter.setContentBounds(notchTop, notchLeft, notchRight, notchBottom);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void finish() {
    // The callback reports use presenter state read after super.finish.
    super.finish();
    try {
      ShopCallback callback = ShopManager.INSTANCE.getCallback();
      if (callback != null) {
        callback.onRewardResult(presenter.isRewardGrantedState());
        callback.onCloseShop("商城详情页", presenter.isFinishingState());
        callback.synUserInfo(1, "退出内购详情页");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // A separate try block means a failing callback cannot skip clearing the free-try configs.
    try {
      FreeTryManager.getInstance().clearConfigs();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /** Read the details from the transfer */
  public final void loadIntentExtras() {
    moduleId = getIntent().getStringExtra(KEY_MODULE_ID);
    goodsId = getIntent().getStringExtra(KEY_GOODS_ID);
    // The defaults match the field initialisers, so missing extras behave like a fresh activity.
    needClear = getIntent().getBooleanExtra(KEY_NEED_CLEAR, true);
    showReward = getIntent().getBooleanExtra(KEY_SHOW_REWARD, false);
    String rewardTips = getIntent().getStringExtra(KEY_REWARD_TIPS);
    int propsTotalNum = getIntent().getIntExtra(KEY_PROPS_TOTAL_NUM, 0);
    // The props total reaches FreeTryManager before the presenter opens the page.
    FreeTryManager.getInstance().setPropsCount(propsTotalNum);
    presenter.openDetailSimple(goodsId, moduleId, needClear, showReward, rewardTips);
  }
}
