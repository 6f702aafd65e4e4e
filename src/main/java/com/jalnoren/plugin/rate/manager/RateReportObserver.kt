/*
 * Reports the outcome of a rate request back to RateGameManager under the rateId and rateType
 * given at construction. After the base observer's handling, success reports code 200 with
 * "success" and failure reports 500 with "fail".
 */
package com.jalnoren.plugin.rate.manager

import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.rate.PluginRate
import com.jalnoren.plugin.rate.game.RateGameManager
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import retrofit2.Response

class RateReportObserver(private val rateId: String, private val rateType: String) :
    BBResponseObserver<BaseRespBean<*>>() {

    override fun onSuccess(baseRespBean: BaseRespBean<*>) {
        super.onSuccess(baseRespBean)
        PluginRate.showLog("onSuccess")
        val result = RateGameManager.buildResult("200", "success")
        RateGameManager.report(rateId, rateType, result)
    }

    /**
     * Every failure, with or without a response, reports the same 500 result; a null exception
     * message is logged as the text null.
     */
    override fun onFail(response: Response<BaseRespBean<*>>?, e: Throwable) {
        super.onFail(response, e)
        PluginRate.showLog("onFail" + e.message)
        val result = RateGameManager.buildResult("500", "fail")
        RateGameManager.report(rateId, rateType, result)
    }
}
