/*
 * Abstract base for layouts that show one goods group: subclasses fill themselves from a
 * GoodsGroupData and report their validity through isValid.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData

abstract class BaseGoodsGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    abstract fun setData(data: GoodsGroupData)
    abstract fun isValid():Boolean

}
