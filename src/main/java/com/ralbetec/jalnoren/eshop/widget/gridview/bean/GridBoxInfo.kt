package com.ralbetec.jalnoren.eshop.widget.gridview.bean

/**
 * One packed box of the grid: its size in cells and the items placed in it.
 */
class GridBoxInfo(val width: Int, val height: Int, val items: MutableList<GridBoxItem>)
