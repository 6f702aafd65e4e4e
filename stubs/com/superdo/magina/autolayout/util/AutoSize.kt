// Stand-in for the top-level extensions util.toAutoSize / toAutoSizeFloat of the closed autolayout
// library com.superdo.magina.autolayout: design units to pixels.
package com.superdo.magina.autolayout.util

import android.view.View
import com.superdo.magina.autolayout.AutoLayout

fun View.toAutoSize(size: Int): Int = AutoLayout.toPx(size.toFloat())

fun View.toAutoSizeFloat(size: Float): Float = size * AutoLayout.getScale()
