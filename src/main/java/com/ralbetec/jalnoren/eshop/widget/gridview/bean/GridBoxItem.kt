package com.ralbetec.jalnoren.eshop.widget.gridview.bean

/**
 * A data item (by index) with its size, and once packed its cell in the box. Equal only to
 * itself, so a list drops exactly this item.
 */
class GridBoxItem(val index: Int, val size: GridItemSize) {
    var cell: LayoutData? = null
        private set

    /**
     * Takes the cell from the grid cells marked with this item's index (grid[row][column]): the
     * top-left one, the span, and whether cells follow to the right and below (the gaps).
     */
    fun placeInGrid(grid: Array<IntArray>) {
        for (row in grid.indices) {
            val column = grid[row].indexOf(index)
            if (column >= 0) {
                val data = LayoutData(column, row)
                data.setSpan(size.width, size.height)
                data.setFlags(column + size.width < grid[row].size, row + size.height < grid.size)
                cell = data
                return
            }
        }
    }
}
