/*
 * Backs a switch whose checked state reads DsSystemConfig.isDebugVisible and whose toggles are
 * written back through DsSystemConfig.setDebugVisible.
 */
package com.ralbetec.jalnoren.ds

import com.ralbetec.jalnoren.ds.base.controller.ControllerSwitch
import com.ralbetec.jalnoren.ds.utils.DsSystemConfig

class DebugEntrySwitch: ControllerSwitch("调试入口","调试入口是否可见") {

    override fun isChecked(): Boolean {
        return DsSystemConfig.isDebugVisible
    }

    override fun onCheckedChange(checked: Boolean) {
        DsSystemConfig.setDebugVisible(checked)
    }
}
