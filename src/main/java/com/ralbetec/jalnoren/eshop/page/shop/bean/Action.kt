package com.ralbetec.jalnoren.eshop.page.shop.bean

/**
 * A refresh request on the bus "HOME_REFRESH_ACTION": what to refresh (key) for which goods
 * ("TAG_REFRESH_ALL_ITEM" for all).
 */
class Action(val key: String, val goodsId: String)
