package com.ralbetec.jalnoren.ds.base.page

import com.ralbetec.jalnoren.ds.base.base.BaseItem

/**
 * A page entry the panel has no row for (shown as an unsupported item).
 */
open class PageItem : BaseItem()
