/*
 * Callback contract through which a shop adapter hands clicks on goods items, banners and footer
 * links back to its host, and asks the host for display flags, price text and payment status. The
 * interface holds no state and fixes no call order.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter;

import android.view.View;

import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ShopAdapterCallback {

    // 隐私政策点击事件
    void onPrivacyPolicyClick();

    // 意见反馈点击事件
    void onFeedbackClick();

    // 详情是否正在显示
    boolean isDetailShowing();

    // 恢复购买点击事件
    void onRestorePurchasesClick();

    // 服务条款点击事件
    void onTermsOfServiceClick();

    // 交易记录点击事件
    void onTransactionRecordClick();

    // 商品item点击事件
    void onGoodsItemClick(int test, @NotNull String shopRuleName, @NotNull GoodsData goods, @Nullable View view);

    // Banner点击事件
    void onBannerClick(@NotNull GoodsData goods);

    boolean isShowContactUs();

    boolean isShowRestore();

    @Nullable
    String getPriceText(boolean isSaleMoneyOff);

    // 检查支付结果
    int checkPayStatus(@NotNull String orderId, boolean goPlay, @Nullable EshopPayDataBean data);

    /**
     * Receives a finished payment's result code, message, error code and channel name along with
     * the goods it concerns.
     */
    void onPayResult(int code, @Nullable EshopPayDataBean data, @Nullable String msg, @NotNull GoodsData goods, @NotNull String errCode, @NotNull String channelName);

}
