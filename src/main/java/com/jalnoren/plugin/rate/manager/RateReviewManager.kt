/*
 * Two independent paths. launchGoogleReview asks the Play review manager for a review flow and
 * launches it on the activity BaseHelper reports on top. submitInnerComment posts the app name and
 * comment as a request body through the account network's CommentApi, subscribing on the io
 * scheduler and delivering results on the main thread.
 */
package com.jalnoren.plugin.rate.manager

import android.content.Context
import com.google.android.play.core.review.ReviewManagerFactory
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.rate.PluginRate
import com.jalnoren.utils.downloadutils.DownloadRequestBuilder
import com.ralbetec.jalnoren.base.BaseHelper
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import com.ralbetec.jalnoren.utils.ApkUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The store's in-app review over the top screen, and the comment a user writes in the app, sent
 * to the feedback server.
 */
class RateReviewManager {

    /**
     * [onEnd] runs when the flow ends, whether or not the store showed its card.
     */
    fun launchGoogleReview(context: Context, onEnd: () -> Unit) {
        val manager = ReviewManagerFactory.create(context)
        manager.requestReviewFlow().addOnCompleteListener { request ->
            val activity = BaseHelper.getTopActivity()
            // The top activity is read only after the request completes. With a failed request or
            // no activity, the flow is skipped and onEnd still runs.
            if (request.isSuccessful && activity != null) {
                // onEnd is tied to completion of the launch task, whatever its result.
                manager.launchReviewFlow(activity, request.result).addOnCompleteListener { onEnd() }
            } else {
                PluginRate.showLog("评价流程不可用 " + request.exception)
                onEnd()
            }
        }
    }

    /**
     * The cast turns the Any-typed observable from CommentApi into the wildcard type the observer
     * expects.
     */
    @Suppress("UNCHECKED_CAST")
    fun submitInnerComment(comment: String, observer: BBResponseObserver<BaseRespBean<*>>) {
        val body = DownloadRequestBuilder.create()
            .addParam("app_name", ApkUtil.getAppName())
            .addParam("comment", comment)
            .build()
        (BBNetWorkHelper.getAccountNetWorkManager().create(CommentApi::class.java).postComment(body) as Observable<Response<BaseRespBean<*>>>)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    interface CommentApi {
        @POST("V2/Feedback/comment_add")
        fun postComment(@Body body: RequestBody): Observable<Response<BaseRespBean<Any>>>
    }
}
