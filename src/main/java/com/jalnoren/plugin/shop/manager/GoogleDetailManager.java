/*
 * Turns a list of skus into a map from each sku to the JSON of an EshopComInfoBean. When every sku
 * is in ShopSkuManager's cache, the map is built from the cache; otherwise GoodsController is
 * queried. DetailObserver adds the query results to the same map, stores each detail back into the
 * cache and delivers the map on the UI thread. An error delivers an empty map. formatPrice turns
 * micro units into the display price used in the bean.
 */
package com.jalnoren.plugin.shop.manager;

import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.plugins.pao.GoodsController;
import com.jalnoren.utils.DebugLog;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.eshop.bean.EshopComInfoBean;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observer;

public class GoogleDetailManager {
    private static final Pattern NUMBER_PATTERN = Pattern.compile("\\d+.+\\d+");
    private static final String TAG = "GoogleDetailManager";
    private static volatile GoogleDetailManager instance;

    /**
     * Receives the map started by queryDetails, which may already hold cached entries found before
     * the miss. Fetched entries are added to it or overwrite them.
     */
    class DetailObserver implements Observer<List<SkuDetailBean>> {
        final Consumer callback;
        final Map resultMap;

        DetailObserver(Consumer consumer, Map map) {
            this.callback = consumer;
            this.resultMap = map;
        }

        @Override // rx.Observer
        public void onNext(final List<SkuDetailBean> list) {
            // Moves the work to the UI thread, so the callback runs there whatever thread the
            // query reports on.
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.d("GoogleDetailManager", "谷歌返回的数据：" + JsonUtil.toJson(list));
                        for (SkuDetailBean skuDetailBean : list) {
                            // Results are keyed by sku, as the cache hits below are.
                            resultMap.put(skuDetailBean.getSku(), JsonUtil.toJson(GoogleDetailManager.toComInfoBean(skuDetailBean)));
                            ShopSkuManager.getInstance().putSkuDetail(skuDetailBean.getSku(), skuDetailBean);
                        }
                        // If the conversion or the callback throws, the exception is printed and
                        // swallowed, so a failure inside the loop means the callback is never
                        // called.
                        callback.accept(resultMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override // rx.Observer
        public void onCompleted() {
        }

        @Override // rx.Observer
        public void onError(Throwable th) {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override public void run() {
                    try {
                        // On error the caller gets a new empty map, not the partial one that holds
                        // cached entries.
                        callback.accept(new HashMap(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Copies the display fields from the sku detail. The price becomes formatted text, while
     * priceAmountMicros keeps the raw micro value.
     */
    public static EshopComInfoBean toComInfoBean(SkuDetailBean skuDetailBean) {
        DebugLog.log("ShopDebug", JsonUtil.toJson(skuDetailBean));
        EshopComInfoBean eshopComInfoBean = new EshopComInfoBean();
        eshopComInfoBean.setOriginPrice(skuDetailBean.getOriginalPrice());
        eshopComInfoBean.setPrice(formatPrice(skuDetailBean.getPriceAmountMicros()));
        eshopComInfoBean.setPriceTag(skuDetailBean.getPriceTag());
        eshopComInfoBean.setName(skuDetailBean.getName());
        eshopComInfoBean.setDes(skuDetailBean.getDesc());
        eshopComInfoBean.setPriceAmountMicros(skuDetailBean.getPriceAmountMicros());
        DebugLog.log("ShopDebug", JsonUtil.toJson(eshopComInfoBean));
        return eshopComInfoBean;
    }

    public static GoogleDetailManager getInstance() {
        if (instance == null) {
            synchronized (GoogleDetailManager.class) {
                if (instance == null) {
                    instance = new GoogleDetailManager();
                }
            }
        }
        return instance;
    }

    public static String formatPrice(long micros) {
        double amount = micros / 1000000.0d;
        // Whole amounts drop the decimals: 5000000 micros is 5.0 and prints 5, while 4990000
        // micros is 4.99 and prints 4.99.
        if (Math.round(amount) - amount == 0.0d) {
            return String.valueOf((long) amount);
        } else {
            // A fixed locale keeps a dot as the decimal separator whatever the device settings
            // are. %.2f rounds, e.g. 1234567 micros becomes 1.23.
            return String.format(Locale.CHINESE, "%.2f", Double.valueOf(amount));
        }
    }

    private static String extractNumbers(String str) {
        try {
            StringBuffer stringBuffer = new StringBuffer();
            Matcher matcher = NUMBER_PATTERN.matcher(str);
            while (matcher.find()) {
                stringBuffer.append(matcher.group());
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    public void queryDetails(List<String> list, final Consumer<Map<String, String>> callback) {
        try {
            if (list != null && !list.isEmpty()) {
                final Map hashMap = new HashMap(4);
                for (String sku : list) {
                    // A single miss sends the whole list, not just the missing skus, to
                    // GoodsController and returns. The results then arrive through DetailObserver.
                    SkuDetailBean skuDetailBean = ShopSkuManager.getInstance().getAllSkuDetails().get(sku);
                    if (skuDetailBean != null) {
                        hashMap.put(sku, JsonUtil.toJson(toComInfoBean(skuDetailBean)));
                    } else {
                        GoodsController.INSTANCE.queryProducts(list, new DetailObserver(callback, hashMap));
                        return;
                    }
                }
                LogUtil.d(TAG, "有缓存，返回" + JsonUtil.toJson(hashMap));
                // When every sku is cached, the callback is posted to the UI thread, so it runs
                // after this method returns.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        try {
                            callback.accept(hashMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                LogUtil.d(TAG, "sku是空的");
                // A null or empty list gets an empty map at once, on the calling thread rather
                // than the UI thread.
                callback.accept(new HashMap<>(0));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
