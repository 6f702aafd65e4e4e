/*
 * Shows a short confirmation dialog that closes itself 1.5 seconds after setup, or sooner when its
 * content is tapped.
 */
package com.jalnoren.plugin.shop.view

import android.content.Context
import android.os.Bundle
import com.jalnoren.plugin.shop.R
import com.jalnoren.plugin.shop.databinding.MemberDialogCustomerFeedbackSuccessBinding
import com.ralbetec.jalnoren.baseservice.template.BaseDialog

class FeedbackSuccessDialog(context: Context) :
    BaseDialog(context, R.style.Dialog) {

    private lateinit var binding: MemberDialogCustomerFeedbackSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBinding()
        initView()
    }

    private fun initBinding() {
        binding = MemberDialogCustomerFeedbackSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun initView() {
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        window?.setDimAmount(0f)
        // 显示 1.5 秒后自动关闭对话框
        binding.contentRoot.postDelayed({
            dismiss()
        }, 1500)

        // A tap on the content closes the dialog before the timer runs out.
        binding.contentRoot.setOnClickListener {
            dismiss()
        }
    }
}
