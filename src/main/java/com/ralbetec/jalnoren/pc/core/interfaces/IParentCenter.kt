/*
 * Lets other modules check support, ask whether the parent center screen is open, open it with an
 * entry source, and add buttons or views to it.
 */
package com.ralbetec.jalnoren.pc.core.interfaces

import android.app.Activity
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.BaseViewCreator

/**
 * The parent center module as other modules see it.
 */
interface IParentCenter {
    fun isSupport(): Boolean

    fun isInParentCenter(): Boolean

    fun showParentCenter(activity: Activity, info: EnterInfo)

    fun addFragment(info: BaseMenuUnit)

    fun addView(iViewCreator: BaseViewCreator)
}
