package com.ralbetec.jalnoren.eshop.widget.gridview.bean

import android.util.Size

/**
 * How a grid is packed and drawn: boxes of splitCount cells across the packing direction, cells
 * of boxWidth x boxHeight px with spaceWidth px between them, spacing px between boxes.
 */
class GridViewConfig(
    val splitCount: Int = 1,
    val boxWidth: Int = 0,
    val boxHeight: Int = 0,
    val spaceWidth: Int = 0,
    val spacing: Int = 0,
    val isHorizontal: Boolean = true,
    val isReordering: Boolean = true
) {
    /**
     * lineCount rows of itemSize cards, the boxes laid out sideways.
     */
    constructor(lineCount: Int, itemSize: Size, hSpacing: Int, vSpacing: Int) :
            this(lineCount, itemSize.width, itemSize.height, vSpacing, hSpacing)
}
