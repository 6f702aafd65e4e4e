/*
 * Maps model objects to RecyclerView view-type ints and builds the holder for each int. viewTypeOf
 * picks a constant from the object's runtime class and, for LogEntity, from its logType string.
 * createViewHolder turns that constant into a holder, inflating a view-binding layout for most
 * types. CommonAdapter calls the two as a pair, so a new model type needs a constant, a branch in
 * viewTypeOf and a branch in createViewHolder. Without the viewTypeOf branch it gets TYPE_NONE;
 * without the createViewHolder branch it gets the blank placeholder holder.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.IntDef
import com.ralbetec.jalnoren.ds.base.ad.AdGroupItem
import com.ralbetec.jalnoren.ds.base.ad.AdItem
import com.ralbetec.jalnoren.ds.base.base.DialogItem
import com.ralbetec.jalnoren.ds.base.controller.ControllerData
import com.ralbetec.jalnoren.ds.base.controller.ControllerMessages
import com.ralbetec.jalnoren.ds.base.controller.ControllerRadioButton
import com.ralbetec.jalnoren.ds.base.controller.ControllerSwitch
import com.ralbetec.jalnoren.ds.base.page.DsPageGroup
import com.ralbetec.jalnoren.ds.base.page.PageItem
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton
import com.ralbetec.jalnoren.ds.base.widget.WidgetDownload
import com.ralbetec.jalnoren.ds.base.widget.WidgetGroup
import com.ralbetec.jalnoren.ds.base.widget.WidgetGroupBase
import com.ralbetec.jalnoren.ds.base.widget.WidgetJson
import com.ralbetec.jalnoren.ds.base.widget.WidgetMenu
import com.ralbetec.jalnoren.ds.base.widget.WidgetPair
import com.ralbetec.jalnoren.ds.base.widget.WidgetSwitch
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterAdItemBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterAdListBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerMessagesBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerModuleBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerRadioButtonBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerSwitchBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterDialogBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterLogBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterNetLogBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterPageWidgetGroupBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterUnknownBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterWidgetJsonBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterWidgetPairBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetButtonBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetDownloadBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetMenuBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetSwitchBinding
import com.ralbetec.jalnoren.ds.data.IconMenuItem
import com.ralbetec.jalnoren.ds.database.data.LogEntity
import com.ralbetec.jalnoren.ds.ui.adapter.ad.AdGroupViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.ad.AdItemViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerMessagesViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerModuleViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerRadioButtonViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerSwitchViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.dialog.DialogViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.message.AppLogViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.message.IconMenuViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.message.NetLogViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.page.PageWidgetGroupViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetButtonViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetDownloadViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetJsonViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetMenuViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetPairViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetSwitchViewHolder
import com.ralbetec.jalnoren.ds.ui.widget.IconMenuLayout

/**
 * IntDef lets lint check that an Int annotated with DebugType holds one of these constants;
 * RUNTIME retention keeps the annotation readable by reflection as well.
 */
@IntDef(
    DebugType.TYPE_NONE,
    DebugType.TYPE_ICON_MENU,
    DebugType.TYPE_WIDGET_GROUP,
    DebugType.TYPE_WIDGET_SWITCH,
    DebugType.TYPE_WIDGET_PAIR,
    DebugType.TYPE_WIDGET_JSON,
    DebugType.TYPE_WIDGET_MENU,
    DebugType.TYPE_WIDGET_DOWNLOAD,
    DebugType.TYPE_APP_LOG,
    DebugType.TYPE_NET_LOG,
    DebugType.TYPE_PAGE_WIDGET_GROUP,
    DebugType.TYPE_PAGE,
    DebugType.TYPE_PAGE_EXTRA,
    DebugType.TYPE_CONTROLLER_RADIO,
    DebugType.TYPE_CONTROLLER_MESSAGES,
    DebugType.TYPE_CONTROLLER_SWITCH,
    DebugType.TYPE_CONTROLLER_MODULE,
    DebugType.TYPE_DIALOG,
    DebugType.TYPE_AD_GROUP,
    DebugType.TYPE_AD_ITEM,
    DebugType.TYPE_WIDGET_BUTTON
)
@Retention(AnnotationRetention.RUNTIME)
annotation class DebugType {
    companion object {
        /**
         * Returned for null and for any object viewTypeOf does not recognise; createViewHolder has
         * no branch for it, so such items get the placeholder holder.
         */
        const val TYPE_NONE = 0x0000
        const val TYPE_ICON_MENU = 0x0001

        /**
         * Codes are grouped by high byte: 0x01 for widgets, 0x02 for logs, 0x03 for pages and 0x04
         * for controllers. RecyclerView only needs them to be distinct.
         */
        const val TYPE_WIDGET_GROUP = 0x0100
        const val TYPE_WIDGET_SWITCH = 0x0101
        const val TYPE_WIDGET_PAIR = 0x0102
        const val TYPE_WIDGET_JSON = 0x0103
        const val TYPE_WIDGET_MENU = 0x0104
        const val TYPE_WIDGET_DOWNLOAD = 0x0105

        /**
         * viewTypeOf returns only these two log codes, and only for a LogEntity.
         */
        const val TYPE_APP_LOG = 0x0202
        const val TYPE_NET_LOG = 0x0203

        const val TYPE_PAGE_WIDGET_GROUP = 0x0300
        const val TYPE_PAGE = 0x0301
        const val TYPE_PAGE_EXTRA = 0x0302

        const val TYPE_CONTROLLER_RADIO = 0x0400
        const val TYPE_CONTROLLER_MESSAGES = 0x0401
        const val TYPE_CONTROLLER_SWITCH = 0x0402
        const val TYPE_CONTROLLER_MODULE = 0x0403

        const val TYPE_DIALOG = 0x0500
        const val TYPE_AD_GROUP = 0x0600
        const val TYPE_AD_ITEM = 0x0601

        const val TYPE_WIDGET_BUTTON = 0x0700

        /**
         * Called from CommonAdapter.onCreateViewHolder with a code earlier produced by viewTypeOf.
         * Every branch constructs and returns a new holder, never null. The parent is used only
         * for its Context, so nothing here attaches the new view to it.
         */
        fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return when (viewType) {
                TYPE_APP_LOG -> {
                    // Inflated without a parent; RecyclerView adds the holder's itemView to the
                    // list itself when it lays out the row.
                    val binding = DsAdapterLogBinding.inflate(LayoutInflater.from(parent.context))
                    AppLogViewHolder(binding)
                }

                TYPE_NET_LOG -> {
                    val binding = DsAdapterNetLogBinding.inflate(LayoutInflater.from(parent.context))
                    NetLogViewHolder(binding)
                }

                TYPE_WIDGET_SWITCH -> {
                    val binding = DsItemWidgetSwitchBinding.inflate(LayoutInflater.from(parent.context))
                    WidgetSwitchViewHolder(binding)
                }

                // Two codes share one holder. A WidgetGroup or WidgetGroupBase item (0x0100) and a
                // WidgetButton item (0x0700) are both drawn by WidgetButtonViewHolder, but each
                // code keeps its own recycled-view pool.
                TYPE_WIDGET_GROUP, TYPE_WIDGET_BUTTON -> {
                    val binding = DsItemWidgetButtonBinding.inflate(LayoutInflater.from(parent.context))
                    WidgetButtonViewHolder(binding)
                }

                TYPE_WIDGET_MENU -> {
                    val binding = DsItemWidgetMenuBinding.inflate(LayoutInflater.from(parent.context))
                    WidgetMenuViewHolder(binding)
                }

                TYPE_WIDGET_PAIR -> {
                    val binding = DsAdapterWidgetPairBinding.inflate(LayoutInflater.from(parent.context))
                    WidgetPairViewHolder(binding)
                }

                TYPE_WIDGET_JSON -> {
                    val binding = DsAdapterWidgetJsonBinding.inflate(LayoutInflater.from(parent.context))
                    WidgetJsonViewHolder(binding)
                }

                TYPE_WIDGET_DOWNLOAD -> {
                    val binding = DsItemWidgetDownloadBinding.inflate(LayoutInflater.from(parent.context))
                    WidgetDownloadViewHolder(binding)
                }

                // The only type whose view is built in code rather than inflated from a binding
                // layout.
                TYPE_ICON_MENU -> {
                    val iconMenuLayout = IconMenuLayout(parent.context)
                    IconMenuViewHolder(iconMenuLayout)
                }

                TYPE_PAGE_WIDGET_GROUP -> {
                    val binding = DsAdapterPageWidgetGroupBinding.inflate(LayoutInflater.from(parent.context))
                    PageWidgetGroupViewHolder(binding)
                }

                TYPE_DIALOG -> {
                    val binding = DsAdapterDialogBinding.inflate(LayoutInflater.from(parent.context))
                    DialogViewHolder(binding)
                }

                // This holder, together with the ControllerSwitch, ControllerMessages,
                // PageWidgetGroup, WidgetJson and WidgetDownload holders, is skipped by
                // ViewResetHelper.resetView in CommonAdapter.onBindViewHolder. Any view state
                // these holders change is therefore not reset by that call before the next bind.
                TYPE_CONTROLLER_RADIO -> {
                    val binding = DsAdapterControllerRadioButtonBinding.inflate(LayoutInflater.from(parent.context))
                    ControllerRadioButtonViewHolder(binding)
                }

                TYPE_CONTROLLER_MODULE -> {
                    val binding = DsAdapterControllerModuleBinding.inflate(LayoutInflater.from(parent.context))
                    ControllerModuleViewHolder(binding)
                }

                TYPE_AD_GROUP -> {
                    val binding = DsAdapterAdListBinding.inflate(LayoutInflater.from(parent.context))
                    AdGroupViewHolder(binding)
                }

                TYPE_AD_ITEM -> {
                    val binding = DsAdapterAdItemBinding.inflate(LayoutInflater.from(parent.context))
                    AdItemViewHolder(binding)
                }

                TYPE_CONTROLLER_SWITCH -> {
                    val binding = DsAdapterControllerSwitchBinding.inflate(LayoutInflater.from(parent.context))
                    ControllerSwitchViewHolder(binding)
                }

                TYPE_CONTROLLER_MESSAGES -> {
                    val binding = DsAdapterControllerMessagesBinding.inflate(LayoutInflater.from(parent.context))
                    ControllerMessagesViewHolder(binding)
                }

                else -> {
                    // Reached by TYPE_NONE and by any code with no branch above, including
                    // TYPE_PAGE, TYPE_PAGE_EXTRA and any int outside the constants.
                    val binding = DsAdapterUnknownBinding.inflate(LayoutInflater.from(parent.context))
                    // Placeholder holder for unsupported items; binds nothing
                    object : BaseViewHolder(binding.root) {
                        override fun bindData(data: Any?) {
                        }
                    }
                }
            }
        }

        /**
         * Branches are tested top to bottom and the first match wins, so an object that matches
         * several checks gets the earlier constant. For example, a WidgetButton that was also a
         * WidgetGroupBase would get TYPE_WIDGET_BUTTON, because WidgetMenu and WidgetButton come
         * before the group check. Likewise, the three controller subtypes come before
         * ControllerData. null matches no is-check and yields TYPE_NONE.
         */
        fun viewTypeOf(any: Any?): Int {
            // A LogEntity is split on its logType: the first literal gives TYPE_APP_LOG, the
            // second gives TYPE_NET_LOG, and any other value also falls back to TYPE_APP_LOG. As a
            // trace, a WidgetJson item yields 0x0103, which createViewHolder turns into
            // WidgetJsonViewHolder, while a plain String yields 0 and the placeholder holder.
            return when (any) {
                is WidgetMenu -> TYPE_WIDGET_MENU
                is WidgetButton -> TYPE_WIDGET_BUTTON
                is LogEntity -> when (any.logType) {
                    "应用日志" -> TYPE_APP_LOG
                    "网络日志" -> TYPE_NET_LOG
                    else -> TYPE_APP_LOG
                }

                is IconMenuItem -> TYPE_ICON_MENU
                is WidgetGroupBase, is WidgetGroup -> TYPE_WIDGET_GROUP
                is WidgetSwitch -> TYPE_WIDGET_SWITCH
                is WidgetPair -> TYPE_WIDGET_PAIR
                is WidgetJson -> TYPE_WIDGET_JSON
                is WidgetDownload -> TYPE_WIDGET_DOWNLOAD
                is DsPageGroup -> TYPE_PAGE_WIDGET_GROUP
                is PageItem -> TYPE_PAGE
                is ControllerRadioButton -> TYPE_CONTROLLER_RADIO
                is ControllerMessages -> TYPE_CONTROLLER_MESSAGES
                is ControllerSwitch -> TYPE_CONTROLLER_SWITCH
                is ControllerData -> TYPE_CONTROLLER_MODULE
                is DialogItem -> TYPE_DIALOG
                is AdGroupItem -> TYPE_AD_GROUP
                is AdItem -> TYPE_AD_ITEM
                else -> TYPE_NONE
            }
        }
    }
}
