/*
 * Declares Retrofit endpoints whose full URL is passed at call time through @Url, each returning
 * an RxJava Observable of the raw Retrofit Response wrapping a BBResponse body. ApiServiceHolder
 * builds one implementation from RetrofitClient's Retrofit instance on first use and returns that
 * same instance afterwards.
 */
package com.ralbetec.jalnoren.eshop.network

import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsPageData
import com.ralbetec.jalnoren.network.RetrofitClient

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {

    /**
     * RouteCode is appended as a query parameter to the given URL.
     */
    @GET
    fun getGoodsPageData(@Url url: String, @Query("RouteCode") routeCode: String): Observable<Response<BBResponse<GoodsPageData>>>

    @GET
    fun getInAppProducts(@Url url: String, @Query("ReturnWhitespaceIfEmpty") returnWhitespaceIfEmpty: Boolean): Observable<Response<BBResponse<InAppProductBean>>>

    object ApiServiceHolder {
        private var service: ApiService? = null

        // Null is checked both before and inside the lock, so the lock is taken only while no
        // instance exists, and a caller that waited reuses the instance built by the first caller.
        fun getService(): ApiService {
            if (service == null) {
                synchronized(ApiService::class.java) {
                    if (service == null) {
                        service = RetrofitClient.getRetrofit().create(ApiService::class.java)
                    }
                }
            }
            return service!!
        }
    }

}
