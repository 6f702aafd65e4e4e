/*
 * A vertical, centered menu entry built in code without a layout file: a 48 by 48 icon above a
 * small title. setIcon and setTitle are the only ways to change what it shows, and
 * IconMenuViewHolder calls both on every bind.
 */
package com.ralbetec.jalnoren.ds.ui.widget

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralbetec.jalnoren.ds.core.R

/**
 * A window menu entry built in code: the icon above its title.
 */
class IconMenuLayout(context: Context) : LinearLayout(context) {
    private val iconView = ImageView(context)
    private val titleView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Padding and icon size are raw pixels; the text size of 10 below is in sp.
        setPadding(8, 8, 8, 8)
        titleView.setTextColor(ContextCompat.getColor(context, R.color.ds_color_text))
        titleView.textSize = 10f
        addView(iconView, LayoutParams(48, 48))
        addView(titleView)
    }

    fun setIcon(icon: Int) {
        iconView.setImageResource(icon)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }
}
