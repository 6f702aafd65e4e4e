/*
 * Builds the text shown for one module in a controller list row. resolveModuleData looks the
 * module up by name and fills a DsModuleData with its description, class and package names,
 * resolved name and SDK versions as JSON. It then caches that result on the ControllerData.
 * bindData joins whichever of those fields are present into the row's text.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.controller

import com.ralbetec.jalnoren.base.BBModule
import com.ralbetec.jalnoren.base.BaseModuleFacade
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.ds.base.controller.ControllerData
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerModuleBinding
import com.ralbetec.jalnoren.ds.data.DsModuleData
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.utils.ModuleNameResolver

class ControllerModuleViewHolder(private val binding: DsAdapterControllerModuleBinding) : BaseViewHolder(binding.root) {

    /**
     * A cached DsModuleData is returned as is. Otherwise the new result is stored on data even
     * when the lookup throws or yields no BBModule, so such a row keeps only its moduleName and is
     * never looked up again.
     */
    fun resolveModuleData(data: ControllerData): DsModuleData {
        val cached = data.moduleData
        if (cached is DsModuleData) return cached
        val moduleData = DsModuleData().apply {
            this.moduleName = data.moduleName
        }
        try {
            val module = BaseModuleFacade.getModuleInfo(data.moduleName) as? BBModule<*>
            if (module != null) {
                moduleData.apply {
                    this.desc = module.desc()
                    this.simpleName = module.javaClass.simpleName
                    this.className = module.javaClass.name
                    // Three simple names map to fixed package strings. Any other class drops its
                    // ".simpleName" part, e.g. className a.b.Foo with simpleName Foo gives a.b.
                    this.packageName = when (this.simpleName) {
                        "PluginBase" -> "com.jalnoren"
                        "PluginPlatformSystem" -> "com.jalnoren.bbmodule.system.jni"
                        "PluginBaseService" -> "com.jalnoren.baseservice"
                        else -> this.className?.replace(".${this.simpleName}", "")
                    }
                    this.resolvedName = ModuleNameResolver.resolveName(this.moduleName)
                    if (!module.getSdkVersions().isNullOrEmpty()) {
                        this.sdkVersionJson = JsonUtil.toJson(module.getSdkVersions())
                    }
                }
            }
        } catch (e: Exception) {
            // Missing or incompatible module: keep the basic data
        }
        data.moduleData = moduleData
        return moduleData
    }

    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data !is ControllerData) return
        val moduleData = resolveModuleData(data)
        // The text starts with the resolved name, or the raw module name when that is null. The
        // description and the SDK JSON each follow on a new line, only when non-empty.
        var info = moduleData.resolvedName ?: moduleData.moduleName
        if (!moduleData.desc.isNullOrEmpty()) {
            info += "\n" + moduleData.desc
        }
        if (!moduleData.sdkVersionJson.isNullOrEmpty()) {
            info += "\n" + moduleData.sdkVersionJson
        }
        binding.infoText.text = info
    }
}
