/*
 * Contract the host app implements so the shop module can reach the app. It covers rewarded video,
 * pricing and payment, protocol and settings pages, login and verification, unread counts and
 * result reporting. ShopManager stores one instance via setCallback and hands it out through
 * getCallback. A few members have defaults: the local JSON cache setters do nothing and their
 * getters return an empty string. needLimitMemoryUsage returns false, and bindLoadingLayout
 * returns null, meaning no custom loading view.
 */
package com.ralbetec.jalnoren.eshop

import android.app.Activity
import android.view.ViewGroup
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean
import com.ralbetec.jalnoren.eshop.interfaces.IEshopLoading
import io.reactivex.functions.Consumer
import org.json.JSONException

interface ShopCallback {
    /**
     * Shared integer codes for entry source, pay state, protocol placement and refresh phase. The
     * pay state values are not contiguous, so compare them only by name.
     */
    companion object {
        const val FROM_DETAIL = 1
        const val FROM_HOME = 0
        const val PAY_STATE_AD = 6
        const val PAY_STATE_LIMIT_FREE = 4
        const val PAY_STATE_VIP = 3
        const val PAY_STATE_PURCHASED = 2
        const val PROTOCOL_TYPE_BOTTOM = 0
        const val PROTOCOL_TYPE_TOP_BANNER = 1
        const val REFRESH_TYPE_FINISH = 1
        const val REFRESH_TYPE_IN = 0
    }

    fun showRewordVideo(enable: Boolean, adReward: Boolean): Boolean
    fun preloadRewardVideo()
    fun isRewardLoad(): Boolean
    fun gameCallback(unlockBean: EshopUnlockBean)
    fun getComProductInfo(productIds: List<String>, callback: Consumer<Map<String, String>>)
    fun getPrice(productId: String): String
    fun onPay(activity: Activity, payData: EshopPayDataBean?, analyse: EshopAnalyse)
    fun onExposure(offerId: Int, exposureSource: String)
    fun openProtocol(url: String, type: Int, offerId: Int)
    fun onPrivacyPolicy(activity: Activity)
    fun onTermsOfService(activity: Activity)
    fun onUserFeedback(activity: Activity)
    fun onRestorePurchases(activity: Activity)
    fun onTransactionRecord(activity: Activity)
    @Throws(JSONException::class)
    fun onRewardResult(userRewardObj: Boolean)
    /**
     * An implementation that does not override this pair stores nothing, and its getter always
     * returns an empty string.
     */
    fun setShopPageJsonToLocal(json: String) {

    }

    fun getShopPageJsonFromLocal(): String {
        return ""
    }


    fun setShopDetailJsonFromLocal(json: String) {

    }

    fun getShopDetailJsonFromLocal(): String {
        return ""
    }

    fun isShowContactUs(): Boolean
    fun isShowRestore(): Boolean
    fun onCloseShop(closeReason: String?, shopType: Boolean)

    /**
     * ShopManager.clearData uses this to decide whether the goods page data survives a clear.
     */
    fun hasCache(): Boolean
    fun needLimitMemoryUsage(): Boolean {
        return false
    }

    fun synUserInfo(payStatus: Int, productId: String?)
    fun reloadPayInfo(): Boolean
    /**
     * Returning null, the default, means the implementation supplies no loading layout for the
     * given container.
     */
    fun bindLoadingLayout(viewGroup: ViewGroup): IEshopLoading? {
        return null
    }

    fun doLogin(onLoginSuccess: () -> Unit, onLoginFailed: () -> Unit)
    fun onVerify(onVerifySuccess: () -> Unit, onVerifyFailed: () -> Unit)
    fun registerUnreadNumber(onUnReadNumberChanged: (Int) -> Unit)
    fun unregisterUnreadNumber()
    fun onPayCallback(resultCode: Int, success: Boolean, errorMsg: String)


}
