/*
 * Shows a GridRecyclerViewAdapter's items in a single scrolling row or column. Assigning the
 * adapter sets up a LinearLayoutManager and spacing decoration once, then asks the adapter to
 * refresh. The adapter is also refreshed once after the first global layout pass.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.impl

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.widget.gridview.core.AdapterBindable

class GridRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs), AdapterBindable<GridRecyclerViewAdapter> {

    private var layoutInitialized = false

    private var gridAdapter: GridRecyclerViewAdapter? = null

    init {
        clipToPadding = false
        clipChildren = false
        viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener before refreshing means this runs only on the first layout
                // pass, not on every later one.
                viewTreeObserver.removeGlobalOnLayoutListener(this)
                gridAdapter?.refresh()
            }
        })
        setHasFixedSize(true)
        setNestedScrollingEnabled(false)
        setItemViewCacheSize(20)
    }

    override fun setAdapter(adapter: GridRecyclerViewAdapter) {
        this.gridAdapter = adapter
        super<RecyclerView>.setAdapter(adapter)
        // The flag stops a later adapter from adding a second layout manager or spacing
        // decoration, so orientation and spacing come from the first adapter's config.
        if (!layoutInitialized) {
            layoutInitialized = true
            val isVertical = !adapter.getConfig().isHorizontal
            layoutManager = LinearLayoutManager(context, if (isVertical) VERTICAL else HORIZONTAL, false).apply {
                initialPrefetchItemCount = 4
            }
            addItemDecoration(SpacesItemDecoration(adapter.getConfig().spacing, !isVertical))
        }
        gridAdapter?.refresh()
    }
}
