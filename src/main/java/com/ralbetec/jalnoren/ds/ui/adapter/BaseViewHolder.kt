package com.ralbetec.jalnoren.ds.ui.adapter

import android.view.View
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.base.controller.ControllerSwitch

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun bindData(data: Any?) {
    }

    open fun onViewAttached() {
    }

    open fun onViewDetached() {
    }
}

/**
 * Shows the switch item's state and passes the user's changes (not the bind's) to it.
 */
fun Switch.bindTo(item: ControllerSwitch) {
    setOnCheckedChangeListener(null)
    isChecked = item.isChecked()
    setOnCheckedChangeListener { _, checked -> item.onCheckedChange(checked) }
}
