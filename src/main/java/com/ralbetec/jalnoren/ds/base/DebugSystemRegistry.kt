package com.ralbetec.jalnoren.ds.base

import com.ralbetec.jalnoren.ds.base.base.BranchTagReceiver
import com.ralbetec.jalnoren.ds.base.base.IDebugSystem

/**
 * Where the debug system's panel (branch tag receiver) and handler are found once it is set up.
 */
object DebugSystemRegistry {
    var panel: BranchTagReceiver? = null

    var handler: IDebugSystem? = null
}
