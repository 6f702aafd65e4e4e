/*
 * A horizontal label strip in which selected holds the index of the highlighted label, starting at
 * 0. A tap reads the holder's current position, and select stores it, redraws every row and
 * reports the label through onSelect. select can also be called directly, and the same three steps
 * run then.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.core.R

/**
 * A row of labels of which one is selected; tapping a label selects it and reports it.
 */
class LabelAdapter(private val labels: List<LabelItem>, private val onSelect: (LabelItem) -> Unit) :
    RecyclerView.Adapter<LabelAdapter.LabelHolder>() {

    class LabelItem(val text: String)

    class LabelHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    var selected = 0
        private set

    fun select(position: Int) {
        selected = position
        // Every row is rebound because both the previous and the new label change background.
        notifyDataSetChanged()
        onSelect(labels[position])
    }

    override fun getItemCount(): Int = labels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelHolder {
        val textView = TextView(parent.context)
        // Padding values are raw pixels, not dp.
        textView.setPadding(16, 8, 16, 8)
        textView.setTextColor(ContextCompat.getColor(parent.context, R.color.ds_color_text))
        return LabelHolder(textView)
    }

    override fun onBindViewHolder(holder: LabelHolder, position: Int) {
        holder.textView.text = labels[position].text
        holder.textView.setBackgroundResource(if (position == selected) R.color.ds_color_button else R.color.ds_color_item)
        holder.textView.setOnClickListener {
            // The position is read when the tap happens, not captured at bind time, so it stays
            // correct after rows move. NO_POSITION, for a row that is being removed or laid out,
            // is ignored.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) select(pos)
        }
    }
}
