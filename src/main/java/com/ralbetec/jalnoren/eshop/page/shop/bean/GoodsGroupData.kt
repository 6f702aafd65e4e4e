/*
 * Holds one area of a shop page. moduleCode selects a layout Type, and items filters data by each
 * goods' isFillScreen flag to match that type. style supplies the title text, title color, title
 * visibility and row count, and each of these falls back to a default when a value is missing or
 * fails to parse.
 */
package com.ralbetec.jalnoren.eshop.page.shop.bean

import android.graphics.Color

data class GoodsGroupData(
    val moduleCode: String,
    val areaID: String,
    val cardID: String,
    val isTrafficGroup: Int,
    val trafficGroupID: Int,
    val isAreaTab: Int,
    val areaName: String,
    val sortIndex: Int,
    val style: GoodsGroupStyle,
    val data: List<GoodsData>,
) {
    /**
     * Unrecognised codes, including the FOOT key, fall back to GRID, so typeCode only ever yields
     * 0, 1 or 2.
     */
    private val type: Type
        get() {
            return when(moduleCode) {
                Type.BANNER.key -> Type.BANNER
                Type.FILL_SCREEN.key -> Type.FILL_SCREEN
                Type.GRID.key -> Type.GRID
                else -> Type.GRID
            }
        }

    /**
     * Filled on the first read of items and reused afterwards; because it is declared in the body,
     * it is left out of equals and copy.
     */
    private var realItems: List<GoodsData>? = null

    val items: List<GoodsData> get() {
        if (realItems == null) {
            // FILL_SCREEN keeps only goods whose isFillScreen is true, GRID keeps only those where
            // it is false, and BANNER returns data unfiltered.
            realItems = when(type) {
                Type.FILL_SCREEN -> ArrayList<GoodsData>().apply {
                    data.forEach {
                        if (it.isFillScreen) {
                            add(it)
                        }
                    }
                }
                Type.GRID -> ArrayList<GoodsData>().apply {
                    data.forEach {
                        if (!it.isFillScreen) {
                            add(it)
                        }
                    }
                }
                else -> data
            }
        }
        return realItems ?: ArrayList<GoodsData>()
    }

    val lineCount: Int
        get() {
            return try {
                // A layout of "3*4" gives 3; a layout that does not split into exactly two parts,
                // or whose first part is not numeric, gives 0.
                val list = style.layout.split("*")
                if (list.size == 2) {
                    list[0].toIntOrNull() ?: 0
                } else {
                    0
                }
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }

    val title: String
        get() {
            // Pads the header title with one space on each side.
            return " ${style.headerTitle} "
        }

    val titleColor: Int
        get() {
            return try {
                if (style.fieldData.containsKey("fontColor")) {
                    // The color may be given with or without a leading "#", so "FF0000" is parsed
                    // as "#FF0000"; if parseColor throws, the catch returns BLACK.
                    val colorStr = style.fieldData["fontColor"] ?: return Color.BLACK
                    return if (colorStr.contains("#")) {
                        Color.parseColor(colorStr)
                    } else {
                        Color.parseColor("#$colorStr")
                    }
                } else {
                    Color.BLACK
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Color.BLACK
            }
        }

    val typeCode: Int
        get() = type.code

    val isTitleShow: Boolean
        get() = style.headerShow != 0

    enum class Type(val code: Int, val key: String) {
        BANNER(0, "Matrix_InApp_Banner"),
        FILL_SCREEN(1, "Matrix_InApp_FillScreen"),
        GRID(2, "Matrix_InApp_Common"),
        FOOT(3, "Matrix_InApp_Foot")
    }

}
