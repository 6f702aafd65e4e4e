package com.jalnoren.listeners

/**
 * The answer of a check before playing (e.g. the mobile-data check).
 */
interface PlayCallback {
    /** The check ended: passed or refused. */
    fun onVerifyResult(passed: Boolean)

    /** The check passed (after onVerifyResult(true)): play now. */
    fun onVerifySuccess()
}
