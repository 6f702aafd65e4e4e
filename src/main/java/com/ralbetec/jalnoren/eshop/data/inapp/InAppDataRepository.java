/*
 * Fetches the in-app product list from the shop API and keeps the last good result in memory for
 * ten minutes. A call inside that window with cached data returns it straight away on the caller's
 * thread. Otherwise a network request runs on a new thread, and the callback receives the result
 * on the main thread. The single shared instance holds the cache, so all callers see the same
 * data.
 */
package com.ralbetec.jalnoren.eshop.data.inapp;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean;
import com.ralbetec.jalnoren.eshop.network.ApiService;
import com.ralbetec.jalnoren.eshop.network.EshopApiUrls;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class InAppDataRepository implements InAppDataSource {

    private static volatile InAppDataRepository instance;
    private InAppProductBean dataSet;
    /**
     * -1 marks "never loaded"; it is set only after a success response that carries non-null data.
     */
    private long lastSuccessTime = -1;
    /**
     * Ten minutes in milliseconds, which is 600000.
     */
    private static final long CACHE_TIME = 10 * 60 * 1000;
    private static final String TAG = "InAppDataRepository";

    public static InAppDataRepository get() {
        if (instance == null) {
            synchronized (InAppDataRepository.class) {
                if (instance == null) {
                    instance = new InAppDataRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public void getInAppGoods(final Function1<InAppProductBean, Void> callback, boolean forceRequest) {
        // All three conditions must hold for a cache hit. forceRequest=true always goes to the
        // network, even with fresh data.
        if (System.currentTimeMillis() - lastSuccessTime < CACHE_TIME && dataSet !=null && !forceRequest) {
            EshopLogUtil.e(TAG, "有缓存数据，且数据在缓存时间内");
            callback.invoke(dataSet);
            return;
        }
        final String url = EshopApiUrls.getInAppGoodsUrl();
        ApiService.ApiServiceHolder.INSTANCE.getService()
                .getInAppProducts(url, true)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BBResponse<InAppProductBean>>() {
                    @Override
                    public void onSuccess(@NotNull BBResponse<InAppProductBean> inAppProductBeanBBResponse) {
                        // The whole response is logged as JSON at error level before it is
                        // handled.
                        EshopLogUtil.e(TAG, JsonUtil.toJson((inAppProductBeanBBResponse)));
                        super.onSuccess(inAppProductBeanBBResponse);
                        // A success response overwrites dataSet even with null, which empties the
                        // cache. A non-success response leaves the old dataSet in place and still
                        // passes it to the callback.
                        if (inAppProductBeanBBResponse.isSuccess()) {
                            dataSet = inAppProductBeanBBResponse.getData();
                            if (dataSet != null) {
                                lastSuccessTime = System.currentTimeMillis();
                            }
                        }
                        callback.invoke(dataSet);
                    }

                    @Override
                    public void onFail(@NotNull Throwable e) {
                        super.onFail(e);
                        // A failed request reports null to the callback but leaves the cache and
                        // its timestamp untouched.
                        callback.invoke(null);
                    }
                });
    }
}
