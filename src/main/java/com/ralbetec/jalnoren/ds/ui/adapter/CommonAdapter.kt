/*
 * Drives a RecyclerView over a mixed list of model objects. getItemViewType asks
 * DebugType.viewTypeOf for an int per item, and RecyclerView hands that int back to
 * onCreateViewHolder, which gets the matching holder from DebugType.createViewHolder.
 * onBindViewHolder then passes the item to that holder's bindData. Window attach and detach
 * callbacks are forwarded to the holder, and the two tag keys on each item view are cleared at
 * creation, at every bind and at recycle.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerMessagesViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerRadioButtonViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerSwitchViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.page.PageWidgetGroupViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetDownloadViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetJsonViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetPairViewHolder
import com.ralbetec.jalnoren.ds.utils.ViewResetHelper

class CommonAdapter(list: List<Any>) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView, so it is non-null
     * only while the adapter is attached and no reference remains after detach.
     */
    private var recyclerView: RecyclerView? = null

    var trackingEnabled: Boolean = false

    /**
     * Public and replaceable, but assigning it directly does not notify the RecyclerView;
     * replaceItems does both steps.
     */
    var items: List<Any> = list

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The view type depends only on the item's runtime class (plus logType for log entries),
        // so viewTypeOf and createViewHolder must agree on every code.
        return DebugType.viewTypeOf(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = DebugType.createViewHolder(parent, viewType)
        holder.itemView.setTag(R.id.ds_adapter, null)
        holder.itemView.setTag(R.id.ds_adapter_recyclerView, null)
        return holder
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onViewAttached()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onViewDetached()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // ViewResetHelper.resetView runs for every holder except the six listed controller,
        // page-group, JSON and download holders. WidgetPairViewHolder is not among those six, so
        // it is always reset.
        if ((holder !is ControllerMessagesViewHolder
                    && holder !is ControllerRadioButtonViewHolder
                    && holder !is ControllerSwitchViewHolder
                    && holder !is PageWidgetGroupViewHolder
                    && holder !is WidgetJsonViewHolder
                    && holder !is WidgetDownloadViewHolder)
            || holder is WidgetPairViewHolder
        ) {
            ViewResetHelper.resetView(holder.itemView)
        }
        // Cleared again on every bind because a recycled holder may still carry values under these
        // keys from the item it showed before.
        holder.itemView.setTag(R.id.ds_adapter, null)
        holder.itemView.setTag(R.id.ds_adapter_recyclerView, null)
        holder.bindData(items[position])
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        holder.itemView.setTag(R.id.ds_adapter, null)
        holder.itemView.setTag(R.id.ds_adapter_recyclerView, null)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(list: List<Any>) {
        this.items = list
        // Rebinds every row and skips item change animations; the lint warning for this call is
        // suppressed on the function.
        notifyDataSetChanged()
    }
}
