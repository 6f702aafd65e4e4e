package com.jalnoren.plugin.rate.game

import com.ralbetec.jalnoren.engine.EngineCallbackManager
import org.json.JSONObject

/**
 * Tells the game how a rate request it made ended.
 */
object RateGameManager {
    /** The game's callback for rate results. */
    private const val CALLBACK = "onRateResult"

    @JvmStatic
    fun buildResult(code: String, msg: String): JSONObject = JSONObject().put("code", code).put("msg", msg)

    /**
     * Sends {"rateId", "rateType", "code", "msg"} to the game.
     */
    @JvmStatic
    fun report(rateId: String, rateType: String, result: JSONObject) {
        result.put("rateId", rateId).put("rateType", rateType)
        EngineCallbackManager.commonCallback(CALLBACK, result.toString())
    }
}
