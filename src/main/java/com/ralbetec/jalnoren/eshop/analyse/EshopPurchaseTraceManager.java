/*
 * A single shared TraceImp records purchase-flow analytics through AnalysisManager.aiolos().
 * createTraceData sets a label from the start page and the Aiolos key and records the first step,
 * and every later step event carries that label. Step calls made before any createTraceData carry
 * an empty label, and each new createTraceData replaces the label of the previous purchase.
 */
package com.ralbetec.jalnoren.eshop.analyse;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;

/**
 * Follows one purchase from its start (page and goods) through verification to the payment, each
 * step an Aiolos event labelled with the purchase.
 */
public class EshopPurchaseTraceManager {
    /**
     * Built eagerly; get() returns this one instance, so every caller shares the same TraceImp and
     * its label.
     */
    private static final EshopPurchaseTraceManager INSTANCE = new EshopPurchaseTraceManager();
    private final TraceImp imp = new TraceImp();

    public static EshopPurchaseTraceManager get() {
        return INSTANCE;
    }

    public TraceImp getImp() {
        return imp;
    }

    public static class TraceImp {
        private String trace = "";

        public void createTraceData(EshopAnalyse analyse) {
            // Example: a home-page start with key "k1" gives "商城首页_k1".
            trace = analyse.getFromPage() + "_" + analyse.getAioKey();
            step("开始购买");
        }

        public void onNetError() {
            step("无网络");
        }

        public void onVerifySuccess() {
            step("家长验证成功");
        }

        public void onVerifyFail() {
            step("家长验证失败");
        }

        public void onExposure(int offerId, String source) {
            // Unlike the step events, the exposure event does not carry the trace label, so it can
            // be recorded with no purchase started.
            AnalysisManager.aiolos().recordEvent("eshop_purchase_exposure", String.valueOf(offerId), source);
        }

        private void step(String step) {
            AnalysisManager.aiolos().recordEvent("eshop_purchase_trace", step, trace);
        }
    }
}
