package com.jalnoren.managers;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The log the game reads as one JSON array: the request results of debug mode and the purchase
 * steps (OwnPurchaseManager.recordLog).
 */
public class PurchaseDataManager {
    private static final PurchaseDataManager INSTANCE = new PurchaseDataManager();
    private final List<String> log = new CopyOnWriteArrayList<>();

    public static PurchaseDataManager getInstance() {
        return INSTANCE;
    }

    public void appendLog(String line) {
        log.add(line);
    }

    public String getPurchaseData() {
        return JsonUtil.toJson(log);
    }
}
