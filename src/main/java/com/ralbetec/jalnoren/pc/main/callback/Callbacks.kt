package com.ralbetec.jalnoren.pc.main.callback

import com.ralbetec.jalnoren.pc.base.EnterInfo

/**
 * The app hears when the parent center opens and closes.
 */
interface IParentCenterEventListener {
    fun onEnter(info: EnterInfo?)

    fun onExit()
}

/**
 * The app shows the exit dialog with its ad, and calls onExit when the user leaves.
 */
interface MainAdCallback {
    fun showExitInsert(onExit: () -> Unit)
}
