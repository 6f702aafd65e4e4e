/*
 * Holds one record: its name from a JSON map key and the list of id strings stored under that key.
 */
package com.ralbetec.jalnoren.eshop.page.record.bean

data class GoodsOrderBean(
    val name: String,
    val goodsId: List<String>
)
