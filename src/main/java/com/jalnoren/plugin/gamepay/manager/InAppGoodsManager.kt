package com.jalnoren.plugin.gamepay.manager

import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.plugin.gamepay.api.GamePayApi
import com.jalnoren.plugin.gamepay.bean.GetInAppGoodsBean
import com.jalnoren.plugins.pao.GoodsController
import com.ralbetec.jalnoren.baseservice.net.BBDomain
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import rx.Observer

/**
 * 中台商品的管理
 */
object InAppGoodsManager {

    /**
     * Each uncached fetch waits here with its product ids until the request in flight answers;
     * the goods, a failure or the GoodsController fallback then go to every one of them.
     */
    private val waiting = mutableListOf<Pair<List<String>?, Observer<List<SkuDetailBean>>?>>()

    /** 请求中台接口拿到的商品信息 */
    private var cachedSkus: List<SkuDetailBean>? = null

    /** 中台接口   */
    private val domain: BBDomain = BBDomain.Builder()
        .setTitle("用户配置管理域名")
        .setDevDomain("https://udb-dev.example")
        .setDebugDomain("https://udb-dev.example")
        .setPreDomain("https://udb-dev.example")
        .setReleaseDomain("https://udbconfig.example")
        .build()

    private const val goodsPath = "/InAppApi/GetInAppGoods/"
    /**
     * Serves calls after the first success from memory, without a request. An empty list is
     * reported as a failure.
     */
    private fun dispatchCached(productIds: List<String>?, skus: List<SkuDetailBean>, observer: Observer<List<SkuDetailBean>>?) {
        if (skus.isEmpty()) {
            reportFailure(productIds, "数据为空", observer)
            return
        }
        PurchaseManager.fetchSkuDetails(skus, observer)
    }

    private var disposable: Disposable? = null

    private fun reportFailure(productIds: List<String>?, message: String?, observer: Observer<List<SkuDetailBean>>?) {
        // A null or empty message becomes "未知错误", so the Throwable always carries text.
        notifyError(productIds, Throwable(message.orEmpty().ifEmpty { "未知错误" }), observer)
    }

    /**
     * With product ids, the error is not delivered; GoodsController.loadGoods is tried with the
     * same observer instead. Only null or empty ids give onError then onCompleted.
     */
    private fun notifyError(productIds: List<String>?, throwable: Throwable, observer: Observer<List<SkuDetailBean>>?) {
        if (!productIds.isNullOrEmpty()) {
            GoodsController.loadGoods(productIds.toMutableList(), observer)
            return
        }
        observer?.let {
            it.onError(throwable)
            it.onCompleted()
        }
    }

    /**
     * 获取商品信息
     *
     * @param productIds 内购返回的商品id
     * @param observer 内购详细商品信息
     */
    @Synchronized
    fun fetchSkuDetails(productIds: List<String>?, observer: Observer<List<SkuDetailBean>>?) {
        if (cachedSkus != null){
            dispatchCached(productIds, cachedSkus!!, observer)
        }else{
            waiting.add(productIds to observer)
            // A live disposable means a request is in flight, so this call only waits for it and
            // starts nothing.
            if (disposable == null || disposable?.isDisposed == true) {
                val url = domain.url + goodsPath
                GamePayApi.ApiHolder.api.getSkuDetailByMiddleGround(url)
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(GoodsObserver())
            }
        }
    }

    private fun dispose() {
        if (disposable == null) {
            return
        }
        if (!disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        disposable = null
    }

    /** Ends the request in flight and hands back the fetches that waited for it. */
    private fun finish() = synchronized(this) {
        dispose()
        waiting.toList().also { waiting.clear() }
    }

    class GoodsObserver : BBResponseObserver<BBResponse<GetInAppGoodsBean>>() {

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            disposable = d
        }

        override fun onSuccess(t: BBResponse<GetInAppGoodsBean>) {
            super.onSuccess(t)
            // Cleared in both outcomes so the next uncached call can start a new request.
            val inAppGoodsInfoList = t.data?.inAppGoodsInfoList
            if (t.isSuccess && !inAppGoodsInfoList.isNullOrEmpty()){
                val details = mutableListOf<SkuDetailBean>()

                inAppGoodsInfoList.forEach {goodsInfo ->
                    details.add(goodsInfo.toSkuDetailBean())
                }

                // The cache is filled only after a successful, non-empty response, so a failure is
                // requested again on the next call.
                //缓存商品信息
                val fetches = synchronized(InAppGoodsManager) {
                    cachedSkus = details
                    InAppGoodsManager.finish()
                }
                PurchaseManager.setSkuDetails(details)
                fetches.forEach { PurchaseManager.fetchSkuDetails(details, it.second) }
            }else{
                InAppGoodsManager.finish().forEach { reportFailure(it.first, t.message, it.second) }
            }
        }

        override fun onFail(response: Response<BBResponse<GetInAppGoodsBean>>?, e: Throwable) {
            super.onFail(response, e)
            InAppGoodsManager.finish().forEach { notifyError(it.first, e, it.second) }
        }

    }

}
