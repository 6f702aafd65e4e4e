package com.ralbetec.jalnoren.eshop.widget.gridview.impl

import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridViewConfig
import com.ralbetec.jalnoren.eshop.widget.gridview.core.BaseAdapter

/**
 * A packed-grid adapter shown by a GridRecyclerView.
 */
abstract class GridRecyclerViewAdapter : BaseAdapter() {

    /**
     * Takes the config (the view's height follows it) and shows this adapter in the view.
     */
    fun bindGrid(config: GridViewConfig, recyclerView: GridRecyclerView) {
        applyConfig(config, recyclerView)
        recyclerView.setAdapter(this)
    }
}
