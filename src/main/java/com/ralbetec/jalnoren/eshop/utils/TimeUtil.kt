/*
 * Turns an epoch-millisecond deadline into the time left. getRemainingDays returns whole days,
 * rounded up, as a localized string. getRemainingMinute returns whole minutes as a number.
 */
package com.ralbetec.jalnoren.eshop.utils

import com.ralbetec.jalnoren.base.BaseHelper
import com.ralbetec.jalnoren.eshop.R

object TimeUtil {

    fun getRemainingDays(limitedTime: Long?): String {
        val days = try {
            val currentMillis = System.currentTimeMillis()
            (if (limitedTime != null && limitedTime != 0L && currentMillis <= limitedTime) {
                // Days are rounded up, so 36 hours left is 1.5 days and gives 2. A limit already
                // passed, null or zero gives 0.
                Math.ceil(((limitedTime - currentMillis) / 3600000f / 24).toDouble()).toFloat().toInt()
            } else 0)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        // Only counts above 1 use the plural string, so 0 and 1 both take the singular form.
        return BaseHelper.getContext().resources.getString(if (days > 1) R.string.eshop_limit_x_days else R.string.eshop_limit_x_day, days)
    }

    fun getRemainingMinute(limitedTime: Long?) = try {
        if (limitedTime != null && limitedTime != 0L) {
            // Minutes from now to the limit (epoch ms), rounded up: 90 s left gives 2.
            Math.ceil(((limitedTime - System.currentTimeMillis()) / 60000f).toDouble()).toFloat().toInt()
        } else 0
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }

}
