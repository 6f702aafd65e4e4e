/*
 * Declares the Retrofit endpoint that fetches SKU details from the middle platform, with a holder
 * that builds one shared client.
 */
package com.jalnoren.plugin.gamepay.api

import com.jalnoren.plugin.gamepay.bean.GetInAppGoodsBean
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.network.NetworkManager
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Url

/**
 *
 * 内购相关网络接口
 *
 */
interface GamePayApi {


    object ApiHolder {
        /**
         * Built through NetworkManager on first access to ApiHolder, and not reassignable from
         * outside.
         */
        var api: GamePayApi = NetworkManager.create(GamePayApi::class.java)
            private set
    }

    /**
     * 中台获取Sku详情
     */
    @POST
    fun getSkuDetailByMiddleGround(@Url url: String): Observable<Response<BBResponse<GetInAppGoodsBean>>>
}
