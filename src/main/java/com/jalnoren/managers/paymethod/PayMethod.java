package com.jalnoren.managers.paymethod;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/**
 * What to pay for: the store sku, its goods and the modules it unlocks, and how: bought directly
 * from the store (TYPE_DIRECT) or through a purchase view that may also offer a reward video
 * (TYPE_VIEW).
 */
public class PayMethod {
    public static final int TYPE_DIRECT = 1;
    public static final int TYPE_VIEW = 2;

    private final String name;
    private final String desc;
    private final String goodsId;
    private final String price;
    private final String sku;
    private final int type;
    private final List<String> moduleIds;
    private boolean loading;

    private PayMethod(String name, String desc, String goodsId, String price, String sku, int type, List<String> moduleIds) {
        this.name = name;
        this.desc = desc;
        this.goodsId = goodsId;
        this.price = price;
        this.sku = sku;
        this.type = type;
        this.moduleIds = moduleIds;
    }

    public static PayMethod create(String name, String desc, String goodsId, String price, String sku, int type, List<String> moduleIds) {
        return new PayMethod(name, desc, goodsId, price, sku, type, moduleIds);
    }

    /**
     * A direct purchase of the sku the key names; null for no key.
     */
    public static PayMethod fromKey(String key) {
        return TextUtils.isEmpty(key) ? null : create("", "", "", "", key, TYPE_DIRECT, null);
    }

    /**
     * A module the goods list doesn't sell alone: its own store sku, through the purchase view.
     */
    public static PayMethod fromModuleId(String moduleId) {
        return create("", "", "", "", moduleId, TYPE_VIEW, Collections.singletonList(moduleId));
    }

    public String getSku() {
        return sku;
    }

    public List<String> getModuleIds() {
        return moduleIds;
    }

    public List<String> getModuleIDList() {
        return moduleIds;
    }

    public boolean isDirectPurchase() {
        return type == TYPE_DIRECT;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
