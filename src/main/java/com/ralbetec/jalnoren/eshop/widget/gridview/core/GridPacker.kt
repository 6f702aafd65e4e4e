/*
 * Splits a list of sized items into a sequence of boxes, placing each item on a cell grid where -1
 * marks a free cell and any other value is the data index of the item covering it. packAll calls
 * packItems repeatedly, removes the items each box took from the input list, and stops when the
 * list is empty or a box comes back empty. packItems keeps one box dimension fixed and grows the
 * other when an item needs more room, then restarts placement on a fresh grid. PackerUtils holds
 * the shared first-fit search and the column-widening test. allowFallback decides whether an item
 * that does not fit ends the box or is skipped.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.core

import android.graphics.Point
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridBoxInfo
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridBoxItem

/**
 * 智能分组 GridView 的数据布局算法
 */
interface GridPacker {
    /** 设置数据项是否允许重内联 */
    fun setAllowFallback(allowFallback: Boolean)

    /** 是否允许重内联其他格 */
    fun isAllowFallback(): Boolean

    /** 将数据项放置在布局网格中 */
    fun placeItem(item: GridBoxItem, gridArray: Array<IntArray>, gridW: Int, gridH: Int): Boolean

    /** 检查是否需要按数据项宽度扩展当前列宽 */
    fun needsWidening(item: GridBoxItem, gridArray: Array<IntArray>, gridW: Int, gridH: Int): Boolean

    /** 打包数据项 */
    fun packItems(items: MutableList<GridBoxItem>, size: Int): GridBoxInfo

    /** 打包所有数据项 */
    fun packAll(items: MutableList<GridBoxItem>, size: Int): MutableList<GridBoxInfo>

    /**
     * Both helpers read, and placeAndMark writes, the gridArray passed in, which is indexed as
     * gridArray[row][column].
     */
    object PackerUtils {
        /**
         * 检查数据项宽度是否超过当前列宽，且首列存在可放置的空位
         */
        fun needsColumnWidening(strategy: GridPacker, item: GridBoxItem, gridArray: Array<IntArray>, curColWidth: Int, maxRowHeight: Int): Boolean {
            val itemWidth = item.size.width
            val itemHeight = item.size.height

            // 若数据项宽度未超过当前列宽，则返回false
            if (curColWidth >= itemWidth) {
                // Items no wider than the current columns never trigger widening.
                return false
            }

            // 行纵向滑动查找固定列的可用区block
            val maxOffsetY = maxRowHeight - itemHeight
            // An item taller than the grid gives a negative offset range and falls through to
            // false.
            if (maxOffsetY >= 0) {
                for (offsetY in 0..maxOffsetY) {
                    var isAreaFree = true
                    for (y in 0 until itemHeight) {
                        // 在当前列中寻找可用位置
                        val gridX = 0
                        // Only column 0 is examined, and the item needs itemHeight consecutive
                        // free rows there. For example, with maxRowHeight 3, item height 2 and
                        // column 0 holding [5, -1, -1], offset 0 fails on row 0, while offset 1
                        // covers rows 1 and 2 and returns true.
                        val gridY = offsetY + y

                        val bitVal = gridArray[gridY][gridX]
                        val isValid = bitVal == -1 // 要求空位置
                        isAreaFree = isAreaFree && isValid
                    }
                    // 找到可用的位置
                    if (isAreaFree) {
                        return true
                    }
                    // 当所有偏移都找遍且无法找到可用的位置，则提前返回false
                    else if (offsetY == maxOffsetY) {
                        // Once the last offset fails the answer is false, the same result as the
                        // return below the loop.
                        return false
                    }
                }
            }
            return false
        }

        /** 将数据项放置在布局网格中 */
        fun placeAndMark(strategy: GridPacker, item: GridBoxItem, gridArray: Array<IntArray>, gridW: Int, gridH: Int): Boolean {
            val itemWidth = item.size.width
            val itemHeight = item.size.height

            // 1.预览可放置区域，并确定每一个放置点 -> GridPoint
            val gridPoints = mutableListOf<Point>()

            // Items larger than the grid in either direction return false without touching
            // gridArray.
            if ((itemWidth <= gridW) && (itemHeight <= gridH)) {
                // 行横向滑动查找放置位置
                val maxOffsetX = gridW - itemWidth
                var isPlaceable = true

                // X向滑动，查找可放置位置
                if (maxOffsetX >= 0) {
                    // Offsets are tried column first, then row, so the first fit is the leftmost
                    // position and the topmost within it. In a 2-column, 3-row grid where cell
                    // (0,0) is taken, a 1x2 item fails at offset (0,0) and lands on column 0, rows
                    // 1 and 2.
                    for (offsetX in 0..maxOffsetX) {
                        // 纵向滑动，查找每个单元格的放置点
                        val maxOffsetY = gridH - itemHeight
                        if (maxOffsetY >= 0) {
                            for (offsetY in 0..maxOffsetY) {
                                // 横向滑动
                                isPlaceable = true
                                for (x in 0 until itemWidth) {
                                    // 纵向滑动，计算当前位置是否可放置当前数据项
                                    for (y in 0 until itemHeight) {
                                        val gridX = offsetX + x
                                        val gridY = offsetY + y

                                        val bitVal = gridArray[gridY][gridX]
                                        val isValid = bitVal == -1 // 要求空位置
                                        isPlaceable = isPlaceable && isValid

                                        // gridPoints collects covered cells only while every cell
                                        // so far is free. The first occupied cell empties the
                                        // list, and isPlaceable stays false for the rest of this
                                        // offset, so only a fully free position leaves points
                                        // behind.
                                        if (isPlaceable) {
                                            gridPoints.add(Point(gridX, gridY))
                                        } else {
                                            gridPoints.clear()
                                        }
                                    }
                                }

                                // 布局完成，跳出检索停止
                                if (isPlaceable) {
                                    // The first free position wins, and no later offsets are
                                    // examined.
                                    break
                                }
                                // 所有位置都无法放置，则结果为false
                                else if (offsetY == maxOffsetY) {
                                    isPlaceable = false
                                }
                            }
                        }
                        // 布局完成，跳出检索停止
                        if (isPlaceable) {
                            break
                        }
                        // 所有位置都无法放置，则结果为false
                        else if (offsetX == maxOffsetX) {
                            isPlaceable = false
                        }
                    }
                }

                // 2.在布局缓存中标记数据项位置
                for (point in gridPoints) {
                    // Cells are marked with the item's data index, so later searches in the same
                    // grid see them as taken. When no position fit, gridPoints is empty and
                    // nothing is marked.
                    gridArray[point.y][point.x] = item.index
                }

                return isPlaceable
            } else {
                return false
            }
        }
    }

    /** 按照每列填充方式填充GridView的宫格，优先将宫格沿水平方向铺开 */
    class WidthFirstPacker : GridPacker {
        /** 是否允许重内联其他格 */
        private var allowFallback: Boolean = false


        /** 设置数据项是否允许重内联 */
        override fun setAllowFallback(allowFallback: Boolean) {
            this.allowFallback = allowFallback
        }

        /** 是否允许重内联其他格 */
        override fun isAllowFallback() = this.allowFallback

        /** 将数据项放置在布局网格中 */
        override fun placeItem(item: GridBoxItem, gridArray: Array<IntArray>, gridW: Int, gridH: Int): Boolean {
            return GridPacker.PackerUtils.placeAndMark(this, item, gridArray, gridW, gridH)
        }

        /** 检查是否需要按数据项宽度扩展当前列宽 */
        override fun needsWidening(item: GridBoxItem, gridArray: Array<IntArray>, gridW: Int, gridH: Int): Boolean {
            return GridPacker.PackerUtils.needsColumnWidening(this, item, gridArray, gridW, gridH)
        }

        /**
         * 水平铺开数据项
         */
        override fun packItems(items: MutableList<GridBoxItem>, gridH: Int): GridBoxInfo {
            // The box height is fixed at gridH, which is splitCount; the width starts at one
            // column and only grows.
            var gridW = 1
            var colWidth = gridW
            // availableWidth counts free cells, not columns: 2 columns by 3 rows give 6.
            var availableWidth = gridW * gridH
            // 布局缓存数据
            var gridArray = Array(gridH) { IntArray(gridW) { -1 } }

            val itemsInBox = mutableListOf<GridBoxItem>()
            var index = 0
            val curItems = mutableListOf<GridBoxItem>()

            // 按照预定当前数据(curBox)的方式分组放置数据，并返回当前可用区域
            while (availableWidth > 0 && index < items.size) {
                val item = items[index]
                index += 1

                val itemWidth = item.size.width
                val itemArea = itemWidth * item.size.height

                // 当数据项宽度超过当前宫格宽度时，则扩展当前宫格宽度
                val needsWidening = needsWidening(item, gridArray, colWidth, gridH)
                // The grid is rebuilt at the item's width when the item is wider than the current
                // columns and column 0 still has room for its height. For example, with gridH 3
                // and colWidth 1, a 2x2 item with rows 0..1 of column 0 free widens the grid to 2
                // columns and 6 free cells.
                if (needsWidening) {
                    val gridDW = itemWidth - colWidth

                    // 在当前列后新增列宫格数据
                    colWidth += gridDW

                    // 更新当前宫格(包含宽度、数据和可用区域)
                    gridArray = Array(gridH) { IntArray(colWidth) { -1 } }
                    // Everything placed so far is dropped with the old grid, and scanning restarts
                    // at index 0, so earlier items are placed again on the wider grid. Widening
                    // needs an item wider than colWidth, so colWidth rises each time and the
                    // restarts are bounded by the widest item.
                    curItems.clear()

                    colWidth = itemWidth
                    availableWidth = colWidth * gridH
                    // 重新遍历数据项
                    index = 0
                    continue
                }
                // 当前数据项仍存在可用区域时
                if (availableWidth >= itemArea && placeItem(item, gridArray, colWidth, gridH)) {
                    // placeItem has already marked the cells on success, so only the free-cell
                    // count and the item list are updated here.
                    availableWidth -= itemArea
                    curItems.add(item)
                } else if (isAllowFallback()) {
                    // With fallback the item is skipped and stays in items for a later box, while
                    // later, smaller items may still fill the gaps.
                    continue // 继续处理后续数据项回填
                } else {
                    // Without fallback the box closes at the first item that does not fit, which
                    // keeps boxes in input order.
                    break // 遇到无法放置的数据项时，不添加当前数据项
                }
            }

            // 标记当前数据项位置
            for (item in curItems) {
                // Each placed item receives the final grid, which holds the data indices of every
                // item in this box.
                item.placeInGrid(gridArray)
            }
            // 添加当前布局数据项
            itemsInBox.addAll(curItems)
            // The box is colWidth columns by gridH rows; an empty item list tells packAll to stop.
            return GridBoxInfo(colWidth, gridH, itemsInBox)
        }

        /**
         * 遍历分组数据
         */
        override fun packAll(items: MutableList<GridBoxItem>, splitCount: Int): MutableList<GridBoxInfo> {
            val boxes: MutableList<GridBoxInfo> = mutableListOf()

            while (items.isNotEmpty()) {
                // 布局当前有数据项
                val curBox = packItems(items, splitCount)
                // An empty box means no remaining item could be placed, for example an item taller
                // than splitCount when fallback is off. The loop stops and those items stay
                // unpacked rather than being retried forever.
                if (curBox.items.isEmpty()) {
                    break
                }
                // 将输入的数据项移除
                for (item in curBox.items) {
                    // Placed items are removed from the caller's list, so the next packItems call
                    // sees only what is left.
                    items.remove(item)
                }
                boxes.add(curBox)
            }
            return boxes
        }
    }

    /** 按照每行填充方式填充GridView的宫格，优先将宫格沿垂直方向铺开 */
    class HeightFirstPacker : GridPacker {
        /** 是否允许重内联其他格 */
        private var allowFallback: Boolean = false


        /** 设置数据项是否允许重内联 */
        override fun setAllowFallback(allowFallback: Boolean) {
            this.allowFallback = allowFallback
        }

        /** 是否允许重内联其他格 */
        override fun isAllowFallback() = this.allowFallback

        /** 将数据项放置在布局网格中 */
        override fun placeItem(item: GridBoxItem, gridArray: Array<IntArray>, gridW: Int, gridH: Int): Boolean {
            return GridPacker.PackerUtils.placeAndMark(this, item, gridArray, gridW, gridH)
        }

        /** 检查是否需要按数据项宽度扩展当前列宽 */
        override fun needsWidening(item: GridBoxItem, gridArray: Array<IntArray>, gridW: Int, gridH: Int): Boolean {
            return GridPacker.PackerUtils.needsColumnWidening(this, item, gridArray, gridW, gridH)
        }

        /**
         * 垂直铺开数据项
         */
        override fun packItems(items: MutableList<GridBoxItem>, gridW: Int): GridBoxInfo {
            // This mirrors WidthFirstPacker: the width is fixed at gridW, which is splitCount, and
            // the height starts at one row.
            var gridH = 1
            var rowHeight = gridH
            var availableHeight = gridW * gridH
            // 布局缓存数据(行 -> 列)
            var gridArray = Array(gridH) { IntArray(gridW) { -1 } }

            val itemsInBox = mutableListOf<GridBoxItem>()
            var index = 0
            val curItems = mutableListOf<GridBoxItem>()

            // 按照预定当前数据(curBox)的方式分组放置数据，并返回当前可用区域
            while (availableHeight > 0 && index < items.size) {
                val item = items[index]
                index += 1

                val itemWidth = item.size.width
                val itemHeight = item.size.height
                val itemArea = itemWidth * itemHeight

                // 当数据项高度超过当前宫格高度时，则扩展当前宫格高度
                if (rowHeight < itemHeight) {
                    // 更新当前宫格(包含高度、数据和可用区域)
                    curItems.clear()

                    // Growth needs no free-space test here: any item taller than the current rows
                    // rebuilds the grid at its height, drops earlier placements and restarts from
                    // index 0. For example, with gridW 4 and rowHeight 1, an item of height 2
                    // gives a 4-column, 2-row grid with 8 free cells.
                    rowHeight = itemHeight
                    gridArray = Array(rowHeight) { IntArray(gridW) { -1 } }

                    availableHeight = gridW * rowHeight
                    // 重新遍历数据项
                    index = 0
                    continue
                }
                // 当前数据项仍存在可用区域时
                if (availableHeight >= itemArea && placeItem(item, gridArray, gridW, rowHeight)) {
                    // Items wider than gridW never get here, because placeAndMark rejects them;
                    // they end the box or, with fallback, are skipped.
                    availableHeight -= itemArea
                    curItems.add(item)
                } else if (isAllowFallback()) {
                    continue // 继续处理后续数据项回填
                } else {
                    break // 遇到无法放置的数据项时，不添加当前数据项
                }
            }

            // 标记当前数据项位置
            for (item in curItems) {
                item.placeInGrid(gridArray)
            }
            // 添加当前布局数据项
            itemsInBox.addAll(curItems)
            // The box is gridW columns by rowHeight rows, the tallest item met before the scan
            // ended.
            return GridBoxInfo(gridW, rowHeight, itemsInBox)
        }

        /**
         * 遍历分组数据
         */
        override fun packAll(items: MutableList<GridBoxItem>, splitCount: Int): MutableList<GridBoxInfo> {
            val boxes: MutableList<GridBoxInfo> = mutableListOf()

            while (items.isNotEmpty()) {
                // 布局当前有数据项
                val curBox = packItems(items, splitCount)
                // Same stop rule as WidthFirstPacker.packAll: an empty box ends packing and leaves
                // the rest of items in place.
                if (curBox.items.isEmpty()) {
                    break
                }
                // 将输入的数据项移除
                for (item in curBox.items) {
                    items.remove(item)
                }
                boxes.add(curBox)
            }
            return boxes
        }
    }
}
