/*
 * Opens the shop's agreement pages and the system settings pages for an activity, returning the
 * Boolean that the underlying call reports. Each agreement method builds its request on
 * AgreementManager.get() in the same order: showAgreementByUrl with a URL from
 * DownloadRequestBuilder, an optional titled header, landscape mode, then show(activity). Terms of
 * service and privacy policy skip the titled header. Only the benefit-detail page turns off the
 * wide view port and accepts a null activity.
 */
package com.jalnoren.plugin.shop.manager

import android.app.Activity
import android.graphics.Color
import com.jalnoren.managers.OverseaAgreementManager
import com.jalnoren.utils.downloadutils.DownloadRequestBuilder
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

/**
 * 店铺内协议相关入口的辅助类，统一收敛
 */
object AgreementHelper {

    private const val NO_COLOR = -1
    /**
     * Parsed once when the object is initialized, and shared with NO_COLOR by all three titled
     * pages as the asTitleView colour arguments.
     */
    private val TITLE_COLOR = Color.parseColor("#FF515F7E")

    /** 超级VIP协议 */
    fun showVipAgreement(activity: Activity): Boolean = AgreementManager.get()
        .showAgreementByUrl(DownloadRequestBuilder.getVipAgreementUrl())
        .asTitleView("乐童星超级VIP协议", NO_COLOR, TITLE_COLOR)
        .setScreenLandscape()
        .show(activity)

    /**
     * The settings shortcuts pass the activity straight to OverseaAgreementManager and return its
     * result unchanged.
     */
    fun openPermissionSettings(activity: Activity): Boolean =
        OverseaAgreementManager.openPermissionPage(activity)

    /** 展示权益详情 */
    fun showPermissionDetail(activity: Activity?): Boolean = AgreementManager.get()
        .showAgreementByUrl(DownloadRequestBuilder.getPermissionUrl())
        .asTitleView("权益详情", NO_COLOR, TITLE_COLOR)
        .setUseWideViewPort(false)
        .setScreenLandscape()
        .show(activity)

    fun openAppSettings(activity: Activity): Boolean =
        OverseaAgreementManager.openAppDetailPage(activity)

    /** 服务条款 */
    fun showTermsOfService(activity: Activity): Boolean = AgreementManager.get()
        .showAgreementByUrl(DownloadRequestBuilder.getTermsOfServiceUrl())
        .setScreenLandscape()
        .show(activity)

    /** 隐私政策 */
    fun showPrivacyPolicy(activity: Activity): Boolean = AgreementManager.get()
        .showAgreementByUrl(DownloadRequestBuilder.getPrivacyPolicyUrl())
        .setScreenLandscape()
        .show(activity)

    /** 自动续费协议 */
    fun showAutoRenewAgreement(activity: Activity): Boolean = AgreementManager.get()
        .showAgreementByUrl(DownloadRequestBuilder.getAutoRenewUrl())
        .asTitleView("自动续费协议", NO_COLOR, TITLE_COLOR)
        .setScreenLandscape()
        .show(activity)
}
