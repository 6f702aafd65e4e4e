package com.jalnoren.plugin.babybusinterstitial.core

import android.content.Intent
import com.google.gson.reflect.TypeToken
import com.jalnoren.app.App
import com.jalnoren.interfaces.IInterstitialCallback
import com.jalnoren.plugin.babybusinterstitial.activity.JalnorenInterstitialActivity
import com.jalnoren.plugin.babybusinterstitial.bean.InterstitialDetailBean
import com.jalnoren.utils.LayoutUtil
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.sp.DefaultSpUtil
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import com.ralbetec.jalnoren.network.NetworkManager
import com.ralbetec.jalnoren.utils.BBFileUtil
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import retrofit2.http.GET

/**
 * The own (self-promotion) interstitial. Its ads come from the server (Interstitial/GetAdList) and
 * are kept for a day, then fetched again; an ad the server sends with a new update time counts its
 * shows from zero. The first ad under its show cap is loaded (its pictures downloaded) and shown in
 * JalnorenInterstitialActivity; when it reaches the cap the next one is loaded. Clicks and skips go
 * to the ad system's statistics (the load's callback).
 */
object InterstitialManager {
    private const val AD_NAME = "JalnorenInterstitial"
    private const val LIST_KEY = "jalnoren_interstitial_list"
    private const val TIME_KEY = "jalnoren_interstitial_time"
    const val EXPIRE_MS = 24 * 60 * 60 * 1000L

    private var callback: IInterstitialCallback? = null
    private var details: List<InterstitialDetailBean> = emptyList()
    private var current: InterstitialDetailBean? = null

    val isLoaded: Boolean
        get() = current != null

    private interface Api {
        @GET("Interstitial/GetAdList")
        fun adList(): Observable<Response<BBResponse<List<InterstitialDetailBean>>>>
    }

    fun load(callback: IInterstitialCallback?) {
        this.callback = callback
        val saved = savedList()
        if (saved != null && System.currentTimeMillis() - DefaultSpUtil.getInstance().getLong(TIME_KEY, 0) < EXPIRE_MS) {
            prepare(saved)
            return
        }
        NetworkManager.create(Api::class.java).adList().subscribeOn(Schedulers.io())
            .subscribe(object : BBResponseObserver<BBResponse<List<InterstitialDetailBean>>>() {
                override fun onSuccess(answer: BBResponse<List<InterstitialDetailBean>>) {
                    val list = answer.data
                    if (!answer.isSuccess || list.isNullOrEmpty()) {
                        fail("无广告数据")
                        return
                    }
                    for (detail in list) {
                        val old = saved?.firstOrNull { it.appKey == detail.appKey }
                        if (old != null && old.updatetime == detail.updatetime) detail.cloneSaveData(old) else detail.reset()
                    }
                    save(list)
                    DefaultSpUtil.getInstance().putLong(TIME_KEY, System.currentTimeMillis())
                    prepare(list)
                }

                override fun onFail(error: Throwable) {
                    fail(error.message)
                }
            })
    }

    /**
     * Loads the first ad under its cap: downloads its picture and icon, then reports it loaded.
     */
    private fun prepare(list: List<InterstitialDetailBean>) {
        details = list
        val detail = list.firstOrNull { !it.isUpperLimit() }
        if (detail == null) {
            fail("广告已达展示上限")
            return
        }
        LayoutUtil.downloadResource("interstitial_${detail.appKey}_image", detail.imageUrl, AD_NAME) { image ->
            LayoutUtil.downloadResource("interstitial_${detail.appKey}_icon", detail.iconUrl, AD_NAME) { icon ->
                if (!BBFileUtil.checkFile(image)) {
                    fail("广告图片下载失败")
                    return@downloadResource
                }
                detail.localImagePath = image
                detail.localIconPath = if (BBFileUtil.checkFile(icon)) icon else ""
                save(details)
                current = detail
                callback?.loadSuccess(AD_NAME)
            }
        }
    }

    private fun fail(reason: String?) {
        current = null
        callback?.sendUmAdKey(AD_NAME, "加载失败:$reason")
        callback?.loadFailure(AD_NAME, reason ?: "")
    }

    private fun savedList(): List<InterstitialDetailBean>? =
        JsonUtil.fromJson(DefaultSpUtil.getInstance().getString(LIST_KEY, ""), object : TypeToken<List<InterstitialDetailBean>>() {}.type)

    private fun save(list: List<InterstitialDetailBean>) {
        DefaultSpUtil.getInstance().putString(LIST_KEY, JsonUtil.toJson(list))
    }

    fun show() {
        if (current == null) {
            return
        }
        val activity = App.getInstance().currentActivity
        activity.startActivity(Intent(activity, JalnorenInterstitialActivity::class.java))
    }

    fun currentDetail(): InterstitialDetailBean? = current

    /**
     * The current ad has reached its show cap: the next one is loaded.
     */
    fun markShown() {
        current = null
        prepare(details)
    }

    fun trackClick(appKey: String, area: String) {
        callback?.sendUmAdKey(AD_NAME, "$area:$appKey")
    }

    fun trackJump(way: String) {
        callback?.sendUmAdKey(AD_NAME, way)
    }
}
