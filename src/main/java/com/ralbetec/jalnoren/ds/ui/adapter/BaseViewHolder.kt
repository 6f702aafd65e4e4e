package com.ralbetec.jalnoren.ds.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun bindData(data: Any?) {
    }

    open fun onViewAttached() {
    }

    open fun onViewDetached() {
    }
}
