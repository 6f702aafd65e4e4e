package com.jalnoren.plugin.videool.manager

import android.app.AlertDialog
import com.jalnoren.R
import com.jalnoren.app.App
import com.jalnoren.listeners.PlayCallback
import com.jalnoren.plugin.videool.LogHelper
import com.ralbetec.jalnoren.utils.NetUtil

/**
 * Playing on mobile data needs the user's yes once per run of the app.
 */
object TrafficChecker {
    private var verified = false

    fun needsVerify(): Boolean = NetUtil.isUseTraffic() && !verified

    fun isVerified(): Boolean = verified

    /**
     * Asks on the screen in front; without one the check is refused.
     */
    fun verify(requestCode: Int, callback: PlayCallback) {
        LogHelper.debug { "traffic verify $requestCode" }
        val activity = App.get().currentActivity
        if (activity == null || activity.isFinishing) {
            callback.onVerifyResult(false)
            return
        }
        AlertDialog.Builder(activity)
            .setMessage(R.string.videool_traffic_tip)
            .setPositiveButton(R.string.videool_traffic_play) { _, _ ->
                verified = true
                callback.onVerifyResult(true)
                callback.onVerifySuccess()
            }
            .setNegativeButton(R.string.videool_traffic_cancel) { _, _ -> callback.onVerifyResult(false) }
            .setOnCancelListener { callback.onVerifyResult(false) }
            .show()
    }
}
