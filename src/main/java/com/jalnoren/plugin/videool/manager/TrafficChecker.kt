package com.jalnoren.plugin.videool.manager

import com.jalnoren.R
import com.jalnoren.app.App
import com.jalnoren.listeners.PlayCallback
import com.jalnoren.managers.verify.VerifyDialog
import com.jalnoren.plugin.videool.LogHelper
import com.ralbetec.jalnoren.utils.NetUtil

/**
 * Playing on mobile data needs a grown-up's yes (the parental verify) once per run of the app.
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
        VerifyDialog.builder().setRequestCode(requestCode)
            .addSuccessListener {
                verified = true
                callback.onVerifyResult(true)
                callback.onVerifySuccess()
            }
            .addFailListener { callback.onVerifyResult(false) }
            .apply { subTitle = activity.getString(R.string.videool_traffic_tip) }
            .show(activity)
    }
}
