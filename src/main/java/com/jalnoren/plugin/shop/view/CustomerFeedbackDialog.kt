/*
 * Shows a feedback form with a contact field, a description field capped at maxLength characters
 * and a live character counter. onCreate creates the binding, then initView styles the views,
 * wires the clicks and attaches the watcher that enforces the cap. A debounced tap on submit
 * checks that the description is not empty and posts it off the main thread. A successful response
 * replaces this dialog with FeedbackSuccessDialog, and any other outcome shows a toast.
 */
package com.jalnoren.plugin.shop.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.jalnoren.plugin.shop.R
import com.jalnoren.plugin.shop.api.VipFeedbackApi
import com.jalnoren.plugin.shop.databinding.MemberDialogCustomerFeedbackBinding
import com.jalnoren.utils.downloadutils.DownloadRequestBuilder
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.bbnetwork.BBListResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import com.ralbetec.jalnoren.overseas.account.base.AccountManager
import com.ralbetec.jalnoren.utils.ApkUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jonathanfinerty.once.Once
import retrofit2.Response

@SuppressLint("SetTextI18n")
class CustomerFeedbackDialog(context: Context) :
    BaseDialog(context, R.style.Dialog), View.OnClickListener {
    /**
     * Assigned in initBinding during onCreate, and every other method here reads it, so none of
     * them may run before onCreate.
     */
    private lateinit var binding: MemberDialogCustomerFeedbackBinding

    /**
     * Character cap for the description, and the number after the slash in the counter.
     */
    val maxLength = 300
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initBinding must run first, because initView reads its views through binding.
        initBinding()
        initView()
    }

    private fun initBinding() {
        binding = MemberDialogCustomerFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun initView() {
        // 设置背景色和边框
        ShapeBuilder.create()
            .solid(R.color.member_customer_feedback_bg)
            .stroke(1f, R.color.member_customer_feedback_border)
            .radius(20f)
            .into(binding.rlContact)

        ShapeBuilder.create()
            .solid(R.color.member_customer_feedback_bg)
            .stroke(1f, R.color.member_customer_feedback_border)
            .radius(20f)
            .into(binding.rlDes)
        ShapeBuilder.create()
            .gradient(
                GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(
                    Color.parseColor("#F7C575"),
                    Color.parseColor("#F2BF6B"),
                    Color.parseColor("#FFD086"),
                    Color.parseColor("#FDDF96")
                ), null
            )
            .radius(53f)
            .into(binding.tvSubmit)
        // Both views go to onClick, which tells them apart by comparing the view itself.
        binding.ivClose.setOnClickListener(this)
        binding.tvSubmit.setOnClickListener(this)

        // 监听输入
        binding.etDes.addTextChangedListener(object : TextWatcher {
            private var lastText: CharSequence? = null
            private var selectionStart = 0
            private var selectionEnd = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // afterTextChanged always follows this call, so lastText is set by the time it is
                // read there, which is why the non-null assertion holds.
                lastText = s
            }

            override fun afterTextChanged(s: Editable) {
                updateWordCount(s.length)
                selectionStart = binding.etDes.selectionStart
                selectionEnd = binding.etDes.selectionEnd
                // Once the text is over the limit, the characters over the limit just before the
                // cursor are removed and the text is set back. The cursor goes to where the removed
                // characters began.
                if (lastText!!.length > maxLength) {
                    // Example: with 305 characters and the cursor at 305, excess is 5 and end is
                    // 305, so characters 300 to 305 are removed and the cursor lands at 300. With
                    // the cursor at 2, end is raised to 5 and the first five characters are
                    // removed. setText runs this watcher again on the trimmed text, which sets the
                    // counter to 300 and skips this branch.
                    val excess = s.length - maxLength
                    val end = selectionEnd.coerceIn(excess, s.length)
                    s.delete(end - excess, end)
                    val tempSelection = end - excess
                    binding.etDes.setText(s)
                    binding.etDes.setSelection(tempSelection)
                }
            }
        })
        // Shows 0/300字 before any typing, since the watcher only fires on changes.
        updateWordCount(0)
    }

    private fun updateWordCount(length: Int) {
        binding.tvNumberWords.text = "$length/${maxLength}字"
    }

    override fun onClick(v: View) {
        // Taps on the same view id within 1000 ms of the last marked tap are dropped, and each
        // view id is tracked on its own.
        if (Once.beenDone(1000L, v.id.toString())) return
        Once.markDone(v.id.toString())
        when (v) {
            binding.ivClose -> {
                dismiss()
            }

            binding.tvSubmit -> {
                uploadFeedback()
            }
        }
    }

    private fun uploadFeedback() {
        // Only the description is required, so the contact field may be left empty.
        if (TextUtils.isEmpty(binding.etDes.text.toString())){
            ToastUtil.showToastShort(context.resources.getString(R.string.eshop_user_feedback_hint))
            return
        }
        // The tel field carries the account email, and the field names are sent exactly as
        // written.
        val requestBody = DownloadRequestBuilder.create()
            .addParam("tel", AccountManager.getData().email)
            .addParam("app_name", ApkUtil.getAppName())
            .addParam("contact", binding.etContact.text.toString())
            .addParam("discription", binding.etDes.text.toString())
            .build()
        // The request runs on a new thread and results arrive on the main thread, so the callbacks
        // can dismiss the dialog and show toasts there.
        VipFeedbackApi.VipApiFactory.createApi().postVipFeedback(requestBody)
            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                object : BBResponseObserver<BBListResponse<Any>>() {
                    override fun onSuccess(response: BBListResponse<Any>) {
                        super.onSuccess(response)
                        // A response can arrive and still report failure. In that case its own
                        // message is shown when present, and a fixed text otherwise.
                        if (response.isSuccess()){
                            dismiss()
                            FeedbackSuccessDialog(context).show()
                        }else{
                            if (!TextUtils.isEmpty(response.message)){
                                ToastUtil.showToastShort(response.message)
                            }else{
                                ToastUtil.showToastShort("提交反馈失败")
                            }
                        }
                    }
                    // Reached when the request itself errors, and it always shows the fixed
                    // failure text.
                    override fun onFail(response: Response<BBListResponse<Any>>?, e: Throwable) {
                        super.onFail(response, e)
                        ToastUtil.showToastShort("提交反馈失败")
                    }
                })
    }
}
