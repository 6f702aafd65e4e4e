/*
 * Runs the in-app purchase flow for shop goods and answers ownership queries over the locally
 * stored purchases. purchase() turns the pay data into a pending PayMethod, records a click event
 * and calls startPay(). startPay() hands the method to the pay service or to GoodsController,
 * along with a PurchaseObserver. The observer's result opens a PurchaseResultDialog on the current
 * activity. Closing that dialog reports success or failure to the single stored PurchaseCallback,
 * while confirming the error dialog retries with the same pending method. All state lives in the
 * object's fields, so a new purchase() call replaces the callback and pending method of any flow
 * still running.
 */
package com.jalnoren.plugin.shop.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.managers.OwnPurchaseManager
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.managers.verify.VerifyManager
import com.jalnoren.plugin.shop.R
import com.jalnoren.plugin.shop.dialog.PurchaseResultDialog
import com.jalnoren.plugins.interfaces.PayService
import com.jalnoren.plugins.pao.GoodsController
import com.jalnoren.utils.DebugLog
import com.jalnoren.utils.UIUtil
import com.jalnoren.widgets.LoadingDialog
import com.ralbetec.jalnoren.base.BaseHelper
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopSkuDetailBean
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.ToastUtil

/**
 * 购买流程管理器
 */
object PurchaseManager {

    private const val TAG = "PurchaseManager"
    /**
     * Single shared slot: each purchase() call overwrites it, and both result dialogs report to
     * whatever callback is stored when they close.
     */
    private var callback: PurchaseCallback? = null

    /**
     * Returns false only for null data; otherwise it returns true once payment is requested, even
     * if startPay then stops for lack of network. Example: a home-page item records the 调起购买 event
     * in both SharjahEventManager and EshopAioManager, while a detail-page item records it only in
     * SharjahEventManager.
     */
    fun purchase(data: EshopPayDataBean?, businessInfo: EshopAnalyse, callback: PurchaseCallback? = null): Boolean {
        if (data == null) {
            return false
        }
        this.callback = callback
        // The loading dialog is shown and dismissed within this same call, around building the pay
        // method and recording the event.
        showLoadingDialog()
        // The second argument is an empty string and the type is always TYPE_DIRECT. startPay
        // reads this field instead of taking a parameter.
        pendingPayMethod = PayMethod.create(data.goodsName, "", data.goodId, data.price, data.sku, PayMethod.TYPE_DIRECT, data.moduleIdList)
        if (businessInfo.isHomePage) {
            SharjahEventManager.get().recordHomeItemClickFeedback(businessInfo.getActionEvent("调起购买"))
            EshopAioManager.recordHomeItemClickFeedback(businessInfo.aioKey, "调起购买")
        } else {
            SharjahEventManager.get().recordDetailClickFeedback(businessInfo.getActionEvent("调起购买"))
        }
        dismissLoadingDialog()
        startPay()
        return true
    }

    /**
     * 家长验证 → [onSuccess]；失败或无网络 → [onFailure]。
     */
    private fun verifyThenRun(onSuccess: () -> Unit, onFailure: (message: String) -> Unit, needVerify: Boolean = false, businessInfo: EshopAnalyse) {
        if (!NetUtil.isNetActive()) {
            onFailure("无网络")
            return
        }
        if (needVerify) {
            VerifyManager.newBuilder().setTitleKind(1).setRequestCode(10015).setPlace("内购")
                .addSuccessListener { passed -> reportVerifySuccess(onSuccess, businessInfo, passed) } //注册验证成功回调
                .addFailListener { fail -> reportVerifyFailure(onFailure, businessInfo, fail, ) } //注册验证失败或拒绝回调
                .show(BaseHelper.getTopActivity())
        } else {
            onSuccess()
        }
    }

    /**
     * 按 [payKey] 取得待支付方式，取到则执行 [onReady]，否则执行 [onUnavailable]。
     */
    private fun preparePayMethod(payKey: String, onReady: () -> Unit, onUnavailable: () -> Unit) {
        if (payKey.isBlank()) {
            onUnavailable()
            return
        }
        val payMethod = OwnPurchaseManager.findPayMethod(payKey) ?: PayMethod.fromKey(payKey)
        pendingPayMethod = payMethod
        if (payMethod == null) {
            onUnavailable()
            return
        }
        onReady()
    }

    /**
     * Reuses a held dialog if there is one, otherwise builds it on the application context rather
     * than an activity; touches outside it cannot cancel it.
     */
    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.Builder().create(App.getInstance().context)
        }
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.show()
    }

    /**
     * Errors from dismiss are printed and swallowed. The field is cleared in every case, so the
     * next showLoadingDialog builds a fresh dialog.
     */
    private fun dismissLoadingDialog() {
        loadingDialog?.let {
            try {
                if (it.isShowing) {
                    it.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        loadingDialog = null
    }

    /**
     * 验证成功后进行业务成功回调
     */
    private fun reportVerifySuccess(onSuccess: () -> Unit, businessInfo: EshopAnalyse, verified: Boolean) {
        onSuccess()
        if (businessInfo.isHomePage) {
            SharjahEventManager.get().recordHomeItemClickFeedback(businessInfo.getActionEvent("家长验证成功"))
            EshopAioManager.recordHomeItemClickFeedback(businessInfo.aioKey, "家长验证成功")
        } else {
            SharjahEventManager.get().recordDetailClickFeedback(businessInfo.getActionEvent("家长验证成功"))
        }
    }

    /**
     * 验证失败后进行业务失败回调
     */
    private fun reportVerifyFailure(onFailure: (message: String) -> Unit, businessInfo: EshopAnalyse, failed: Boolean) {
        onFailure("家长验证失败")
        if (businessInfo.isHomePage) {
            SharjahEventManager.get().recordHomeItemClickFeedback(businessInfo.getActionEvent("家长验证失败"))
            EshopAioManager.recordHomeItemClickFeedback(businessInfo.aioKey, "家长验证失败")
        } else {
            SharjahEventManager.get().recordDetailClickFeedback(businessInfo.getActionEvent("家长验证失败"))
        }
    }

    /**
     * Does nothing when the activity is null or finishing, and then the stored callback gets no
     * result for this attempt. Any dismissal not started by the confirm button reports failure.
     * Example: code 1 with message 支付异常 原因未知 yields "code 1 message 支付异常 原因未知".
     */
    private fun showErrorDialog(activity: Activity?, code: Int, message: String) {
        if (activity != null && !activity.isFinishing) {
            val resultDialog = PurchaseResultDialog(activity, "", 1)
            var reportFailureOnDismiss = true
            resultDialog.setOnConfirmBtnClickListener {
                // Cleared before dismiss(), because the dismiss listener also runs for this
                // dismissal and must not report a failure for a retry.
                reportFailureOnDismiss = false
                resultDialog.dismiss()
                // Retries with the same pendingPayMethod and a new observer.
                startPay()
            }
            resultDialog.setOnDismissListener {
                if (reportFailureOnDismiss) {
                    //非确定点击关系处理关闭事件
                    notifyPayFailure("code $code message $message")
                }
            }
            resultDialog.show()
        }
    }

    /**
     * Every way of closing this dialog, including the confirm button, ends in the success report;
     * the confirm listener only dismisses.
     */
    private fun showConfirmDialog(activity: Activity?) {
        if (activity != null && !activity.isFinishing) {
            val resultDialog = PurchaseResultDialog(activity, "", 0)
            resultDialog.setOnConfirmBtnClickListener {
                resultDialog.dismiss()
            }
            resultDialog.setOnDismissListener {
                onSuccessDialogDismissed(it)
            }
            resultDialog.show()
        }
    }

    /**
     * 购买成功
     */
    private fun onSuccessDialogDismissed(dialog: DialogInterface) {
        // The literal "1" goes to recordPurchase; the callback's onSuccess takes no argument.
        notifyPaySuccess("1")
    }

    /**
     * 执行支付
     */
    private fun startPay() {
        // Without network only a toast is posted: no dialog opens and the callback is not called.
        if (!NetUtil.isNetActive()) {
            postRetryNetToast()
            return
        }
        // The result dialogs are shown on the screen on top when the result comes.
        val onSuccess: () -> Unit = { showConfirmDialog(App.getInstance().currentActivity) }
        val onFailure: (code: Int, message: String) -> Unit = { code, message -> showErrorDialog(App.getInstance().currentActivity, code, message) }
        val observer = PurchaseObserver(onSuccess, onFailure)
        // A null pending method makes this a no-op with no result at all. A PayService from
        // OwnPurchaseManager is preferred, and the method is flagged as loading before the call;
        // otherwise GoodsController handles the payment.
        pendingPayMethod?.let { payMethod ->
            val service = OwnPurchaseManager.getPayService()
            if (service is PayService) {
                payMethod.setLoading(true)
                service.pay(payMethod, observer)
            } else {
                GoodsController.purchaseByGoods(payMethod, observer)
            }
        }
    }

    /**
     * 标记购买，并且调用 success 方法
     */
    private fun notifyPaySuccess(message: String) {
        OwnPurchaseManager.recordPurchase(message) //支付成功后的调用
        callback?.onSuccess()
    }

    /**
     * 标记关闭，并且调用失败方法
     */
    private fun notifyPayFailure(message: String) {
        OwnPurchaseManager.clearCache() //支付关闭后的调用
        callback?.onFailure(message)
    }
    /**
     * 检测某一购买类型的模块或包是否已拥购
     *
     * @param skuList 检测到多Sku的集合
     */
    fun getOwnedState(skuList: List<String>?, showToast: Boolean = false, isInBlackList: Boolean?): Int {
        // Returns 0 for a null or empty list before reading any purchases. Skus are checked in
        // list order, and the first hit returns 3. A hit is either the literal remove_ads, which
        // never toasts, or a module ID of an owned purchase whose purchaseType is "none". Example:
        // skuList ["", "a"], with an owned "none" purchase that lists module "a", skips the blank
        // entry and returns 3.
        if (skuList.isNullOrEmpty()) {
            return 0
        }
        val localOwnedPurchases = OwnPurchaseManager.getOwnedPurchases()
        // 首先检查是否存在去广告Sku（移除广告）
        for (sku in skuList) {
            if (sku.isBlank()) {
                continue
            }
            //检查是否只存在移除广告
            if (TextUtils.equals(sku, "remove_ads")) {
                return 3
            }

            //检查其他是否购买,购买了一个就是已拥有
            for (ownPurchaseBean in localOwnedPurchases ?: emptyList()) {
                val moduleList = ownPurchaseBean.moduleIDList
                if (!moduleList.isNullOrEmpty() && ownPurchaseBean.purchaseType == "none") {
                    for (module in moduleList) {
                        if (TextUtils.equals(sku, module)) {
                            if (showToast) {
                                //在主线程中显示Toast
                                postPaySuccessToast()
                            }
                            return 3
                        }
                    }
                }
            }
        }

        // Reached only when no sku matched, and a null flag counts as false. After this check,
        // members get 2 and everyone else gets 4, whatever the skus are.
        if (isInBlackList == true) {
            return 1
        }

        //正常逻辑
        return if (BBPayHelper.isMembers()) {
            2
        } else {
            4
        }
    }

    /**
     * Post 延迟显示支付成功 Toast
     */
    private fun postPaySuccessToast() {
        // Posted through UIUtil with a delay argument of 1 instead of being shown from the
        // caller's thread.
        UIUtil.postDelayed(Runnable { showPaySuccessToast() }, 1)
    }

    /**
     * 显示支付成功 Toast
     */
    private fun showPaySuccessToast() {
        ToastUtil.showToastShort(App.getInstance().context.resources.getString(R.string.eshop_purchase_success))
    }

    /**
     * 显示重新请求网络 Toast
     */
    private fun showRetryNetToast() {
        ToastUtil.showToastShort(App.getInstance().context.resources.getString(R.string.eshop_retry_net))
    }

    /**
     * Post 显示重新请求网络 Toast
     */
    private fun postRetryNetToast() {
        // Unlike the success toast, this one goes through runOnUiThread without a delay.
        UIUtil.runOnUiThread(Runnable { showRetryNetToast() })
    }

    /**
     * 获取已购权益的商品名与模块 ID 列表的映射。
     * @return 商品名 -> 模块 ID 列表
     */
    fun getPurchasedModuleMap(): Map<String, List<String>> {
        // LinkedHashMap keeps the order of the owned purchases. When two purchases resolve to the
        // same name, the later one's module list replaces the earlier one's.
        val map: MutableMap<String, List<String>> = LinkedHashMap()
        val localOwnedPurchases = OwnPurchaseManager.getOwnedPurchases()
        // The owned list and, below, the result are both logged as JSON under the same debug tag.
        DebugLog.printJson("Ferris", JsonUtil.toJson(localOwnedPurchases))
        for (ownPurchaseBean in localOwnedPurchases ?: emptyList()) {
            val moduleList = ownPurchaseBean.moduleIDList
            if (!moduleList.isNullOrEmpty() && ownPurchaseBean.purchaseType == "none" && ownPurchaseBean.productType == OwnPurchaseBean.TYPE_INAPP) {
                // Name fallback: ShopSkuManager first, then GoodsController's sku detail, then the
                // purchase's own name. A purchase with none of these is left out.
                var name = ShopSkuManager.getInstance().getSkuName(ownPurchaseBean.sku)
                if (name.isNullOrEmpty()) {
                    name = GoodsController.findSkuDetail(ownPurchaseBean.sku)?.name
                }
                if (name.isNullOrEmpty()) {
                    name = ownPurchaseBean.name
                }
                if (name.isNullOrEmpty()) {
                    continue
                }
                val ids = ownPurchaseBean.moduleIDList ?: emptyList()
                map[name] = ids
            }
        }
        DebugLog.printJson("Ferris", JsonUtil.toJson(map))
        return map
    }

    @Deprecated(
        message = "方法弃用",
        replaceWith = ReplaceWith("true")
    )
    /**
     * Ignores every argument and returns true; the ReplaceWith lets the IDE replace calls with the
     * literal true.
     */
    fun isModuleAvailable(
        moduleId: String,
        skuDetails: List<EshopSkuDetailBean>?,
        needVerify: Boolean = false,
        businessInfo: EshopAnalyse,
        callback: PurchaseCallback? = null,
    ): Boolean = true

    /**
     * 当前待支付方式对应的模块 ID 列表
     */
    private fun getPendingModuleIds(): List<String>? = pendingPayMethod?.getModuleIds()

    /**
     * Held by the singleton between showLoadingDialog and dismissLoadingDialog, with the lint
     * warning about a static field holding a view suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private var loadingDialog: LoadingDialog? = null
    /**
     * Set by purchase(), read by startPay() and reused unchanged when the error dialog's confirm
     * button retries.
     */
    private var pendingPayMethod: PayMethod? = null
    /**业务回调接口*/
    interface PurchaseCallback {
        /**
         * Called when the success dialog closes, right after recordPurchase.
         */
        fun onSuccess()
        /**
         * Receives text of the form "code <code> message <message>" when the error dialog closes
         * without a confirm click.
         */
        fun onFailure(reason: String)
    }

    private var skuDetails: List<EshopSkuDetailBean>? = null

}
