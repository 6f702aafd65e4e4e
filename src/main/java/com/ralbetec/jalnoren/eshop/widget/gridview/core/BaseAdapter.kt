/*
 * Turns a flat data set into a RecyclerView whose rows are grid boxes, each one a GridLayout
 * holding several item views. refresh clears boxInfos and starts a LayoutTask, which reads every
 * item's size off the main thread and hands the list to a GridPacker. onPostExecute then stores
 * the returned boxes under keys 0..n-1 and notifies the list. onBindViewHolder fills a recycled
 * GridLayout with one view per placed item, taking views from per-viewType pools in viewPools and
 * returning them when the container is reused. Subclasses supply the count, sizes, view types and
 * item view creation and binding; clicks are mapped back to data indices through each view's
 * ViewState tag.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.core

import android.annotation.SuppressLint
import android.database.CursorIndexOutOfBoundsException
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridBoxInfo
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridBoxItem
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridItemSize
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridViewConfig
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.ItemClickListener
import com.ralbetec.jalnoren.eshop.widget.gridview.pool.ObjectPool

/**
 * 智能分组 GridView 的基础适配器
 */
abstract class BaseAdapter : RecyclerView.Adapter<BaseAdapter.BaseViewHolder>(), View.OnClickListener, View.OnLongClickListener {
    companion object {
        const val TAG = "BaseAdapter"
    }

    /** 当前视图配置信息 */
    private var config: GridViewConfig? = null

    /** 点击事件回调接口 */
    private var itemListener: ItemClickListener? = null

    /** 布局计算策略器 */
    private var layoutStrategy: GridPacker? = null

    /** 异步布局计算任务 */
    var layoutTask: LayoutTask? = null

    /** 存储分组布局信息的映射表（分组索引 -> 分组布局信息） */
    val boxInfos: MutableMap<Int, GridBoxInfo> = HashMap()

    /** 数据总数 */
    abstract fun getDataSize(): Int

    /** 获取数据项尺寸 */
    abstract fun getItemSize(index: Int): GridItemSize

    /** 获取数据类型 */
    abstract fun getViewType(dataIndex: Int): String


    /** 创建数据项 ItemViewHolder */
    abstract fun createItemViewHolder(container: ViewGroup, index: Int): ItemViewHolder

    /** 绑定数据项视图 */
    abstract fun bindItemView(container: ViewGroup, viewHolder: ItemViewHolder, itemIndex: Int)


    /** 分组视图池映射表（viewType -> 对象池） */
    var viewPools: MutableMap<String, ObjectPool<ItemViewHolder>> = LinkedHashMap()


    /**
     * 普通GridView视图容器 ViewHolder
     */
    class BaseViewHolder(itemView: GridLayout) : RecyclerView.ViewHolder(itemView) {
        val container: GridLayout
            get() = itemView as GridLayout
    }

    /**
     * 数据View ViewHolder
     */
    abstract class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * RecyclerView 绑定数据
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        Log.d(TAG, "onBindViewHolder(${position})")

        /**
         * Adapter positions match boxInfos keys because onPostExecute inserts boxes at keys 0, 1,
         * 2 and so on; a position without a box leaves the holder as it was.
         */
        val boxInfo = boxInfos[position]
        if (boxInfo != null) {
            // 克隆数据待查列表
            val itemQueue: MutableList<GridBoxItem> = boxInfo.items.toMutableList()
            // 配置容器为GridLayout
            val gridView = configureContainer(boxInfo.width, boxInfo.height,holder.container)
            // Items are taken from a copy, so boxInfo.items itself is not changed. Each pass
            // removes the head before any check, so the loop ends even when an item is skipped or
            // throws.
            while (itemQueue.isNotEmpty()) {
                try {
                    // 取出 GridItemView
                    val item = itemQueue.first()
                    itemQueue.remove(item)
                    // Items the packer left without a cell are skipped and get no view.
                    val cell = item.cell ?: continue
                    val itemIndex = item.index
                    val viewType = getViewType(itemIndex)

                    // Pools are created lazily, one per view type string returned by getViewType;
                    // a new pool has nothing to acquire, so createItemViewHolder is called.
                    if (!viewPools.contains(viewType)) {
                        viewPools[viewType] = ObjectPool<ItemViewHolder>()
                    }

                    // 从对象池中获取复用View
                    val viewHolder = viewPools[viewType]?.acquire() ?: createItemViewHolder(holder.container, itemIndex)

                    // 绑定数据
                    bindItemView(holder.container, viewHolder, itemIndex)

                    // 创建 GridLayout.LayoutParams
                    val itemView = viewHolder.itemView
                    // Rows come from posY/spanY and columns from posX/spanX, so a cell with posX 1
                    // and spanX 2 covers GridLayout columns 1 and 2. The right and bottom margins
                    // are the gap only when flagX or flagY is set, which keeps the gap out of the
                    // box's outer edge.
                    val params = GridLayout.LayoutParams(
                        GridLayout.spec(cell.posY, cell.spanY),
                        GridLayout.spec(cell.posX, cell.spanX)
                    )

                    // 设置外边距（根据标志位）
                    params.setMargins(
                        0,
                        0,
                        if (cell.flagX) getConfig().spaceWidth else 0,
                        if (cell.flagY) getConfig().spaceWidth else 0
                    )
                    // 应用布局参数
                    itemView.layoutParams = params

                    // 强制设置组合视图尺寸
                    UIUtils.setViewWidthAndHeight(itemView, withFor(item.size.width), heightFor(item.size.height))

                    // 设置视图状态
                    itemView.tag = ViewState(viewType, item, viewHolder)

                    // 设置点击事件
                    itemView.setOnClickListener(this)
                    itemView.setOnLongClickListener(this)

                    // 添加子组件(如果已有父容器，先从原父容器中移除)
                    if (itemView.parent != null) {
                        (itemView.parent as ViewGroup).removeView(itemView)
                    }

                    // The ViewState tag set above is what onClick, onLongClick and
                    // configureContainer read back. A view still attached to another container is
                    // detached first because addView rejects a child that already has a parent.
                    gridView.addView(itemView)
                } catch (e: Exception) {
                    // A failure on one item is only printed, so the remaining items of the box are
                    // still added.
                    e.printStackTrace()
                }
            }
        }
    }

    /** 组合视图宽度计算(也支持设置 子Item的宽度和占有格的个数) */
    fun withFor(width: Int): Int {
        // Cells spanned plus the gaps between them. For example, boxWidth 100, spaceWidth 10 and
        // width 3 give 300 + 20 = 320.
        return getConfig().boxWidth * width + getConfig().spaceWidth * (width - 1)
    }

    /** 组合视图高度计算(也支持设置子Item的高度和占有行的个数) */
    fun heightFor(height: Int): Int {
        // Same formula vertically, with spaceWidth also used as the row gap; a height of 1 adds no
        // gap.
        return getConfig().boxHeight * height + getConfig().spaceWidth * (height - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        Log.d(TAG, "onCreateViewHolder()")
        // Only one view type is used. Each holder starts as a bare GridLayout that
        // configureContainer sets up during binding.
        return BaseViewHolder(
            GridLayout(parent.context)
        )
    }

    /**
     * The list length is the number of packed boxes, not getDataSize; it stays 0 until a
     * LayoutTask completes.
     */
    final override fun getItemCount(): Int = boxInfos.size

    /** 刷新所有数据 */
    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        // 取消仍在执行的布局任务
        if (layoutTask != null && !layoutTask!!.isCancelled) {
            // A cancelled AsyncTask does not run onPostExecute, so a stale task cannot append its
            // boxes after the clear below.
            layoutTask?.cancel(true)
        }
        // 1.重置所有数据状态
        boxInfos.clear()
        // Clearing and notifying first empties the list while the new layout is computed.
        notifyDataSetChanged()
        // 2.异步执行布局计算
        layoutTask = LayoutTask()
        // SERIAL_EXECUTOR runs layout tasks one after another, never two at once.
        layoutTask?.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
    }

    /**
     * 获取所有数据尺寸，并按照数据尺寸布局
     */
    inner class LayoutTask : AsyncTask<Void, Void, List<GridBoxInfo>>() {

        override fun doInBackground(vararg params: Void?): List<GridBoxInfo> {
            val cache: MutableList<GridBoxItem> = mutableListOf()

            // 1.数据清洗 构建带数据尺寸的数据缓存列表
            for (index in 0 until getDataSize()) {
                try {
                    // This runs off the main thread, so getDataSize and getItemSize are called
                    // from a background thread here.
                    cache.add(GridBoxItem(index, getItemSize(index)))
                } catch (exception: CursorIndexOutOfBoundsException) {
                    // An item whose cursor row is out of range is left out of the cache and never
                    // placed; other exceptions are not caught here.
                    exception.printStackTrace()
                }
            }
            // 2.智能分组
            getLayoutStrategy().setAllowFallback(getConfig().isReordering)
            // isReordering lets the packer skip an item that does not fit and keep filling with
            // later ones. splitCount is the fixed box dimension: rows for the width-first packer,
            // columns for the height-first one. packAll also empties cache of every item it
            // places.
            return getLayoutStrategy().packAll(cache, getConfig().splitCount)
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onPostExecute(result: List<GridBoxInfo>) {
            // 将每一个分组设置到缓存表中
            for (box in result) {
                // getItemCount grows by one with each insert, so the boxes land at keys 0, 1, 2 in
                // the order returned.
                boxInfos[getItemCount()] = box
            }
            notifyDataSetChanged()
        }
    }


    /** 配置父容器属性 */
    fun configureContainer(width: Int, height: Int, container: GridLayout): GridLayout {
        // A recycled container still holds the previous box's item views. They go back to their
        // pools and are removed before the new box is laid out.
        for (i in 0 until container.childCount) {
            (container.getChildAt(i).tag as? ViewState)?.let { viewPools[it.viewType]?.release(it.viewHolder) }
        }
        container.removeAllViews()
        container.clipChildren = false
        container.clipToPadding = false
        container.layoutParams = AbsListView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Column and row counts match the box size, so the cell specs set in onBindViewHolder stay
        // inside the grid.
        container.columnCount = width
        container.rowCount = height
        container.useDefaultMargins = false
        // The container is sized explicitly to the sum of its cells and gaps, the same way each
        // item is sized.
        UIUtils.setViewWidthAndHeight(container, withFor(width), heightFor(height))
        return container
    }

    /** 设置点击事件 */
    fun setItemListener(listener: ItemClickListener) {
        this.itemListener = listener
    }

    override fun onClick(v: View) {
        if (itemListener != null) {
            // For views added by onBindViewHolder the tag is a ViewState. The data index is
            // reported, not the adapter position.
            val state = v.tag as ViewState
            itemListener?.onItemClick(state.item.index, v)
        }
    }

    override fun onLongClick(v: View): Boolean {
        // Returning false when there is no listener leaves the long press unconsumed.
        if (itemListener == null) return false
        val state = v.tag as ViewState
        return itemListener?.onItemLongClick(state.item.index, v) ?: false
    }

    /** 获取配置(未设置时返回默认配置) */
    fun getConfig(): GridViewConfig {
        // Until applyConfig is called, a new default GridViewConfig is built on every call and
        // nothing is stored.
        return config ?: GridViewConfig()
    }

    /** 应用GridViewConfig配置 */
    fun applyConfig(gridViewConfig: GridViewConfig, parentView: android.view.View) {
        // Only the config is stored and the parent is sized so that splitCount rows fit exactly.
        // No layout is recomputed here; boxes change only on refresh.
        this.config = gridViewConfig

        // 高度设置为固定值，根据配置计算
        UIUtils.setViewHeight(parentView, heightFor(gridViewConfig.splitCount))
    }


    /** 获取数据布局的策略 */
    fun getLayoutStrategy(): GridPacker {
        // The packer is chosen once, from isHorizontal at the first call. A later applyConfig with
        // a different orientation keeps the earlier packer.
        if (layoutStrategy == null) {
            layoutStrategy = if (getConfig().isHorizontal) {
                GridPacker.WidthFirstPacker()
            } else {
                GridPacker.HeightFirstPacker()
            }
        }
        return layoutStrategy ?: GridPacker.WidthFirstPacker()
    }

    /** 视图状态封装类 */
    inner class ViewState(
        val viewType: String,
        val item: GridBoxItem,
        val viewHolder: ItemViewHolder
    )
}
