package com.ralbetec.jalnoren.eshop.widget.gridview.bean

/**
 * Size of a grid item in cells.
 */
interface GridItemSize {
    val width: Int
    val height: Int
}
