/*
 * Builds a controller's message map from BaseModuleFacade's module names, sorted with
 * ComponentNameComparator and each mapped to an empty string. The map keeps that sorted order, and
 * duplicate names collapse into one key.
 */
package com.ralbetec.jalnoren.ds

import com.ralbetec.jalnoren.base.BaseModuleFacade
import com.ralbetec.jalnoren.ds.base.controller.ControllerMessages

class ComponentListItem: ControllerMessages("组件列表","应用的组件列表") {

    override fun getMessages(): Map<String, String> {
        val configMap = mutableMapOf<String, String>()
        val modules = BaseModuleFacade.getModuleNames()
        if (modules.size > 1) {
            modules.sortWith(ComponentNameComparator())
        }
        for (module in modules) {
            configMap[module] = ""
        }
        return configMap
    }
}
