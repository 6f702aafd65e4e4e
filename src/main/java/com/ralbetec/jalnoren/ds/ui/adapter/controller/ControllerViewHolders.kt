/*
 * Rows for controller items: a messages row, a switch row and a radio group row. Each checks the
 * item's type and leaves the row untouched for anything else. The switch and radio rows detach
 * their change listener before setting state, so the bind itself never reports a change back to
 * the item.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.controller

import android.widget.RadioButton
import com.ralbetec.jalnoren.ds.base.controller.ControllerMessages
import com.ralbetec.jalnoren.ds.base.controller.ControllerRadioButton
import com.ralbetec.jalnoren.ds.base.controller.ControllerSwitch
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerMessagesBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerRadioButtonBinding
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerSwitchBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.bindTo

class ControllerMessagesViewHolder(private val binding: DsAdapterControllerMessagesBinding) : BaseViewHolder(binding.root) {
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data !is ControllerMessages) return
        binding.titleText.text = data.title
        binding.descText.text = data.desc
        // Each map entry becomes one line: "key: value", or just the key when the value is empty.
        // For example, entries a=1 and b="" give "a: 1" and "b" on two lines.
        binding.messagesText.text = data.getMessages().entries.joinToString("\n") {
            if (it.value.isEmpty()) it.key else "${it.key}: ${it.value}"
        }
    }
}

class ControllerSwitchViewHolder(private val binding: DsAdapterControllerSwitchBinding) : BaseViewHolder(binding.root) {
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data !is ControllerSwitch) return
        binding.titleText.text = data.title
        binding.descText.text = data.desc
        binding.switchView.bindTo(data)
    }
}

class ControllerRadioButtonViewHolder(private val binding: DsAdapterControllerRadioButtonBinding) : BaseViewHolder(binding.root) {
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data !is ControllerRadioButton) return
        binding.titleText.text = data.title
        // The listener is removed first so that removeAllViews and check below cannot send a
        // selection to the item through an old listener.
        binding.radioGroup.setOnCheckedChangeListener(null)
        binding.radioGroup.removeAllViews()
        data.options.forEachIndexed { index, option ->
            val button = RadioButton(itemView.context)
            // Button IDs start at 1, so option i gets ID i + 1, and both check and the listener
            // undo the same offset. With options [a, b, c] and getSelected() 2, ID 3 is checked;
            // tapping a calls onSelected(0).
            button.id = index + 1
            button.text = option
            binding.radioGroup.addView(button)
        }
        binding.radioGroup.check(data.getSelected() + 1)
        binding.radioGroup.setOnCheckedChangeListener { _, id -> data.onSelected(id - 1) }
    }
}
