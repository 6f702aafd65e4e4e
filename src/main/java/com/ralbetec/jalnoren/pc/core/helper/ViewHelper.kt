package com.ralbetec.jalnoren.pc.core.helper

import android.content.Intent
import com.ralbetec.jalnoren.base.BaseHelper
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.BaseViewCreator
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity

/**
 * What the parent center shows: the buttons added by modules (in their order), the custom buttons
 * of the current entry, and the views of the view creators.
 */
object ViewHelper {
    private val menuUnits = mutableListOf<BaseMenuUnit>()
    private var customMenus: Array<BaseMenuUnit>? = null
    val viewCreators = mutableListOf<BaseViewCreator>()

    /**
     * Supported when the app declares the parent center screen.
     */
    val isSupport: Boolean
        get() {
            val context = BaseHelper.getContext()
            return context.packageManager.resolveActivity(Intent(context, ParentCenterActivity::class.java), 0) != null
        }

    fun setCustomMenuFragmentList(list: Array<BaseMenuUnit>?) {
        customMenus = list
    }

    fun addFragment(unit: BaseMenuUnit) {
        menuUnits.add(unit)
    }

    fun addViewCreator(creator: BaseViewCreator) {
        viewCreators.add(creator)
    }

    /**
     * Moves the button at fromOrder to targetOrder among the added buttons.
     */
    fun setOrder(fromOrder: Int, targetOrder: Int) {
        if (fromOrder in menuUnits.indices && targetOrder in menuUnits.indices) {
            menuUnits.add(targetOrder, menuUnits.removeAt(fromOrder))
        }
    }

    fun getMenuUnits(): List<BaseMenuUnit> = menuUnits + (customMenus?.toList() ?: emptyList())

    fun forEach(action: (BaseMenuUnit) -> Unit) {
        getMenuUnits().forEach(action)
    }
}
