/*
 * Sends shop analytics events through AnalysisManager.aiolos().recordEvent, as an event ID, an
 * action and a label. Each public method maps one shop event to a fixed event ID and chooses the
 * action and label. Every call then goes through record, which replaces a null action or label
 * with an empty string. Several methods share an event ID and differ only in the action, such as
 * the two pay methods or image load and image request.
 */
package com.ralbetec.jalnoren.eshop.analyse;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * The shop's Aiolos events: event, action and label (goods "name/id" or a page) through the
 * app's analytics.
 */
public class EshopAioManager {
    private static void record(String eventId, String action, String label) {
        // The event ID is passed as it is; only action and label are protected from null.
        AnalysisManager.aiolos().recordEvent(eventId, action == null ? "" : action, label == null ? "" : label);
    }

    public static void recordHomeItemClick(String aioInfo, String type) {
        record("eshop_home_click", type, aioInfo);
    }

    public static void recordHomeItemClickFeedback(String aioInfo, String action) {
        record("eshop_home_click_feedback", action, aioInfo);
    }

    public static void recordHomePageExpo(String aioInfo) {
        record("eshop_home_expo", "曝光", aioInfo);
    }

    public static void recordImageLoad(boolean success, String info) {
        // success picks between fixed Chinese labels for success and failure.
        // recordHomeImageRequest reuses this event ID with a request action.
        record("eshop_image_load", success ? "成功" : "失败", info);
    }

    public static void recordHomeImageRequest() {
        record("eshop_image_load", "请求", "");
    }

    public static void recordRequest(String result, String message) {
        record("eshop_request", result, message);
    }

    public static void recordBtnClick(String goodsKey, String button) {
        record("eshop_detail_click", button, goodsKey);
    }

    public static void recordDetailShow(String goodsKey) {
        record("eshop_detail_show", "曝光", goodsKey);
    }

    public static void recordPayFail(String message) {
        record("eshop_pay", "失败", message);
    }

    public static void recordPaySuccess(String aioKey) {
        record("eshop_pay", "成功", aioKey);
    }

    public static void recordVideoBegin(String goodsId) {
        record("eshop_video", "开始", goodsId);
    }

    public static void recordVideoEnd(String goodsId, boolean seeked) {
        // seeked picks a separate label for playback that ended after the user dragged the
        // position.
        record("eshop_video", seeked ? "拖动后结束" : "结束", goodsId);
    }

    public static void recordVideoDuration(String goodsId, long seconds) {
        // The duration becomes the action text, so 42 seconds is sent as "42", with the goods ID
        // as the label.
        record("eshop_video_duration", String.valueOf(seconds), goodsId);
    }

    public static void recordBottomBannerShow(String from, String name) {
        // Note the order: name is sent as the action and from as the label, the reverse of the
        // parameter order.
        record("eshop_bottom_show", name, from);
    }

    public static void recordBottomBannerClick(String from, String name) {
        record("eshop_bottom_click", name, from);
    }
}
