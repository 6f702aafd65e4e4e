package com.ralbetec.jalnoren.eshop.widget.gridview.impl

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts spacing px after every item but the last, to the right in a horizontal list, else below.
 */
class SpacesItemDecoration(private val spacing: Int, private val horizontal: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val last = parent.getChildAdapterPosition(view) == state.itemCount - 1
        val space = if (last) 0 else spacing
        if (horizontal) {
            outRect.set(0, 0, space, 0)
        } else {
            outRect.set(0, 0, 0, space)
        }
    }
}
