/*
 * Builds a new GridLayout on the held context each time an ObjectFactory is asked.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.pool

import android.content.Context
import android.widget.GridLayout

class GridLayoutFactory(val context: Context):ObjectFactory<GridLayout> {
    override fun create(): GridLayout {
        return GridLayout(context, null)
    }
}
