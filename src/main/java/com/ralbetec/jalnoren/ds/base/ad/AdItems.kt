/*
 * Data rows for the panel's ad page: single items, and titled groups that hold them.
 */
package com.ralbetec.jalnoren.ds.base.ad

import com.ralbetec.jalnoren.ds.base.base.BaseItem

class AdItem(val title: String, val desc: String) : BaseItem()

class AdGroupItem(val title: String, val items: List<AdItem>) : BaseItem()
