package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.paymethod.PayMethod;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import rx.Observer;

/**
 * 支付接口
 */
public interface PayService {

    /**
     * 获取SkuProductDetails
     *
     * @param productList 商品列表
     */
    void getSkuDetails(@Nullable List<String> productList, @Nullable Observer<List<SkuDetailBean>> callback);

    /**
     * 查询商品购买记录
     *
     * @return 购买记录列表
     */
    @NotNull
    List<OwnPurchaseBean> queryPurchases();

    /**
     * 异步查询商品购买记录
     */
    void queryPurchasesAsync(@Nullable Observer<List<OwnPurchaseBean>> callback);

    /**
     * 支付接口
     *
     * @param payMethod 支付类型 {@link PayMethod}
     */
    void pay(@NotNull PayMethod payMethod, @Nullable Observer<String> callback);

    /**
     * 根据模块Id创建支付数据
     *
     * @return 支付数据
     */
    @Nullable
    PayMethod createPayMethodData(@NotNull String moduleId);
}
