/*
 * Implements the eshop library's ShopCallback as a singleton that the shop calls into. It caches
 * shop page and detail JSON in CacheStore, falling back to a bundled asset for the page JSON. It
 * checks the network before opening feedback, records, restore or protocol pages, and routes
 * payments through PurchaseManager while recording analytics. Unlock and payment results go to the
 * JS layer as events, and several hooks return fixed answers or do nothing.
 */
package com.jalnoren.plugin.shop.impl

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.managers.verify.VerifyManager
import com.jalnoren.plugin.shop.PluginShop
import com.jalnoren.plugin.shop.R
import com.jalnoren.plugin.shop.dialog.FeedbackDialog
import com.jalnoren.plugin.shop.manager.AgreementHelper
import com.jalnoren.plugin.shop.manager.GoogleDetailManager
import com.jalnoren.plugin.shop.manager.PurchaseManager
import com.jalnoren.plugin.shop.manager.ShopInitializer
import com.jalnoren.plugin.shop.manager.ShopSkuManager
import com.jalnoren.plugin.shop.view.CustomerFeedbackDialog
import com.jalnoren.plugins.ad.RewardAdManager
import com.jalnoren.utils.CacheStore
import com.jalnoren.utils.JsCallbackHelper
import com.jalnoren.utils.UIUtil
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.base.BaseHelper
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.route.BBRoute
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.eshop.ShopCallback
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.analyse.EshopPurchaseTraceManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean
import com.ralbetec.jalnoren.eshop.interfaces.IEshopLoading
import com.ralbetec.jalnoren.utils.ApkUtil
import com.ralbetec.jalnoren.utils.AssetsUtil
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import io.reactivex.functions.Consumer
import org.json.JSONObject

object ShopCallbackImpl : ShopCallback {

    /**
     * CacheStore keys under which the page and detail JSON are kept between launches.
     */
    private const val pageJsonKey = "SP_KEY_SHOP_PAGE_JSON"
    private const val detailJsonKey = "SP_KEY_SHOP_DETAIL_JSON"

    override fun hasCache(): Boolean {
        return true
    }

    override fun setShopPageJsonToLocal(json: String) {
        // Blank input is ignored, so a blank response never overwrites an earlier cached page.
        if (json.isNotBlank()) {
            CacheStore.putString(pageJsonKey, json)
        }
    }

    override fun getShopPageJsonFromLocal(): String {
        // When nothing is cached, the bundled asset is parsed as BBResponse<JsonElement> and only
        // its data field is serialised back. That result is returned but not cached, so the asset
        // is read again on each call until a page JSON is stored.
        var pageJson = CacheStore.getString(pageJsonKey, "")
        try {
            if (pageJson.isNullOrEmpty()) {
                // A missing asset becomes an empty string, which Gson parses to null, so the next
                // step throws; the catch then leaves pageJson at the cached empty value.
                val configJson = AssetsUtil.getAssetsString(App.getContext(), "jalnoren_main/ShopConfig_Oversea.json") ?: ""
                val response: BBResponse<JsonElement> =
                    Gson().fromJson(configJson, object : TypeToken<BBResponse<JsonElement>>() {}.type)
                pageJson = Gson().toJson(response.data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return pageJson!!
    }

    override fun setShopDetailJsonFromLocal(json: String) {
        if (json.isNotBlank()) {
            CacheStore.putString(detailJsonKey, json)
        }
    }

    override fun getShopDetailJsonFromLocal(): String {
        // Unlike the page JSON there is no bundled fallback, so an empty string comes back when
        // nothing is cached.
        return CacheStore.getString(detailJsonKey, "")
    }

    override fun onVerify(onSuccess: Function0<Unit>, onFail: Function0<Unit>) {
        // Shows the verify dialog on the top activity; on either outcome the caller's callback
        // runs first and the purchase trace event is recorded after it.
        VerifyManager.create()
            .setTitleKind(1)
            .setRequestCode(10015)
            .setPlace("内购")
            .addSuccessListener { isDefault ->
                handleVerifySuccess(onSuccess, isDefault)
            }
            .addFailListener { isDefault ->
                handleVerifyFail(onFail, isDefault)
            }.show(BaseHelper.getTopActivity())
    }

    override fun doLogin(onSuccess: Function0<Unit>, onCancel: Function0<Unit>) {
        // Login is treated as always done, so onSuccess runs at once and onCancel is never
        // invoked.
        onSuccess.invoke()
    }

    override fun isShowRestore(): Boolean {
        return false
    }

    override fun needLimitMemoryUsage(): Boolean {
        return UIUtil.isLowEndDevice()
    }

    override fun bindLoadingLayout(viewGroup: ViewGroup): IEshopLoading? {
        return null
    }

    override fun reloadPayInfo(): Boolean {
        return true
    }

    override fun getPrice(packageID: String): String {
        return ""
    }

    override fun registerUnreadNumber(onChange: Function1<Int, Unit>) {
    }

    override fun unregisterUnreadNumber() {
    }

    override fun getComProductInfo(ids: List<String>, customer: Consumer<Map<String, String>>) {
        // Details are queried only in international builds; in other builds the consumer is never
        // called.
        if (ApkUtil.isInternationalApp()) {
            GoogleDetailManager.getInstance().queryDetails(ids, customer)
        }
    }

    override fun gameCallback(bean: EshopUnlockBean) {
        // The unlock bean is serialised to JSON and sent to the JS layer as the RESULT of the
        // unlock event.
        JsCallbackHelper.sendEvent(
            "CAMERA_CALLBACK_UNLOCK",
            "RESULT",
            JsonUtil.toJson(bean)
        )
    }

    override fun onExposure(state: Int, protocol: String) {
        EshopPurchaseTraceManager.get().imp.onExposure(state, protocol)
    }

    override fun onUserFeedback(activity: Activity) {
        // The network check comes first, so no dialog opens offline; international builds use
        // FeedbackDialog and others use CustomerFeedbackDialog.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastLong(getNetErrorText())
            return
        }
        if (ApkUtil.isInternationalApp()) {
            FeedbackDialog(activity).show()

        } else {
            CustomerFeedbackDialog(activity).show()
        }
    }

    override fun isShowContactUs(): Boolean {
        return false
    }

    override fun onTransactionRecord(activity: Activity) {
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastLong(getNetErrorText())
            return
        }
        // The records page receives the map of purchased modules from PurchaseManager.
        ShopManager.openShopRecordsActivity(activity, PurchaseManager.getPurchasedModuleMap())
    }

    override fun onRestorePurchases(activity: Activity) {
        // Restore works only outside international builds, and it works by re-running the shop
        // initializer once the network is up.
        if (ApkUtil.isInternationalApp()) return
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastLong(getNetErrorText())
            return
        }
        ShopInitializer.getInstance().initialize()
    }

    override fun onTermsOfService(activity: Activity) {
        AgreementHelper.showTermsOfService(activity)
    }

    override fun onPrivacyPolicy(activity: Activity) {
        AgreementHelper.showPrivacyPolicy(activity)
    }

    override fun onCloseShop(s: String?, success: Boolean) {
        // JS is told about the close only when success is false, while the account callback is
        // released in both cases.
        if (!success) {
            JsCallbackHelper.sendSignal("MATRIXPROPMALL_CLOSE_CALLBACK")
        }
        ShopSkuManager.getInstance().releaseAccountCallback()
    }

    override fun onPay(
        activity: Activity,
        bean: EshopPayDataBean?,
        analyse: EshopAnalyse
    ) {
        //判断联网
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastLong("网络异常，请检查网络配置")
            return
        }
        // On success, the shop refreshes the item with the bean's rxGoodsId, or every item when
        // the bean or its id is null, and then records the payment in both analytics sinks. On
        // failure, the message goes to both sinks.
        PurchaseManager.purchase(bean, analyse, object : PurchaseManager.PurchaseCallback {
            override fun onSuccess() {
                PluginShop.refresh(bean?.rxGoodsId ?: "TAG_REFRESH_ALL_ITEM")
                SharjahEventManager.get().recordPaySuccess(analyse.fromPage, analyse.payEvent)
                //添加Aio统计
                EshopAioManager.recordPaySuccess(analyse.aioKey)
            }

            override fun onFailure(message: String) {
                SharjahEventManager.get().recordPayFail(analyse.fromPage, analyse.getPayEventWithFailMsg(message))
                //添加支付失败Aio统计
                EshopAioManager.recordPayFail(message)
            }

        })
    }

    override fun synUserInfo(total_exp: Int, top_exp: String?) {
    }

    override fun onPayCallback(payType: Int, success: Boolean, msg: String) {
        if (success) {
            //支付成功
            val json = JSONObject()
            // The pay type is forwarded under the key paySType; failed payments send nothing.
            json.put("paySType", payType)
            JsCallbackHelper.sendEvent(
                "CAMERA_CALLBACK_PAY_SUCCEED",
                "RESULT",
                json.toString()
            )
        }
    }

    override fun onRewardResult(success: Boolean) {
        if (success) {
            //看视频
            val json = JSONObject()
            // A completed reward video is reported with the same event as a payment, with paySType
            // fixed at 6.
            json.put(
                "paySType",
                6
            )
            JsCallbackHelper.sendEvent(
                "CAMERA_CALLBACK_PAY_SUCCEED",
                "RESULT",
                json.toString()
            )
        }
    }

    override fun preloadRewardVideo() {
    }

    override fun isRewardLoad(): Boolean {
        return RewardAdManager.rewardAd.isLoaded
    }

    override fun showRewordVideo(isShow: Boolean, isHide: Boolean): Boolean {
        // The return value tells the caller whether a video was actually shown; the ad is shown
        // only when it is already loaded.
        return if (RewardAdManager.rewardAd.isLoaded) {
            RewardAdManager.rewardAd.show()
            true
        } else {
            false
        }
    }

    override fun openProtocol(url: String, title: Int, urlType: Int) {
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastLong(getNetErrorText())
            return
        }
        // After the network check, an empty URL is dropped silently; any other URL is opened
        // through BBRoute with type 4.
        if (!TextUtils.isEmpty(url)) {
            BBRoute.openProtocol(4, url)
        }
    }

    fun getNetErrorText(): String {
        // Read from the application context, so it can be called without an activity.
        val errorText = App.getContext().resources.getString(R.string.eshop_net_error)
        return errorText
    }

    private fun handleVerifySuccess(callback:() ->Unit,isDefault:Boolean){
        callback.invoke()
        EshopPurchaseTraceManager.get().imp.onVerifySuccess()
    }

    private fun handleVerifyFail(callback:() ->Unit,isDefault:Boolean){
        callback.invoke()
        EshopPurchaseTraceManager.get().imp.onVerifyFail()
    }
}
