/*
 * Shows a feedback form with a contact field, a description field and a live character counter,
 * and posts what the user enters to the VIP feedback API. The constructor inflates the layout, and
 * initViews sets up the styling, the click handlers and the text watcher. The text watcher calls
 * updateCountOf to refresh the counter. Submit and close share one 500 ms debounce key. Before
 * building the request body, submit checks that the network is active and that the description is
 * not blank.
 */
package com.jalnoren.plugin.shop.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnoren.plugin.shop.R;
import com.jalnoren.plugin.shop.api.VipFeedbackApi;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.downloadutils.DownloadRequestBuilder;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.bbnetwork.BBListResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.overseas.account.base.AccountManager;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.NetUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jonathanfinerty.once.Once;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;

public class FeedbackDialog extends BaseDialog {
    private AutoStrokeTextView strokeButton;
    private EditText contactInput;
    private EditText descInput;
    private TextView countText;
    /**
     * Debounce key for Once, shared by both close and submit, so a tap on either within 500 ms of
     * the other is dropped.
     */
    private static final String TAG = "GoogleFeedbackDialog";

    public FeedbackDialog(@NonNull @NotNull Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.shop_dialog_feedback);
        initViews();
    }

    private void onSubmitClick(View view) {
        // Once.beenDone with a time span is true when the tag was marked within the last 500 ms.
        // Marking only after this check lets the first tap through, and repeats inside the window
        // are ignored.
        if (Once.beenDone(500L, TAG)) {
            return;
        }
        Once.markDone(TAG);
        submitFeedback();
    }

    private void updateCount(int length) {
        // Builds the counter text from the current length, e.g. 42 characters gives 42/300. The
        // 300 is only text here, and nothing in this class limits the input.
        this.countText.setText(length + "/300");
    }

    private void onCloseClick(View view) {
        if (Once.beenDone(500L, TAG)) {
            return;
        }
        Once.markDone(TAG);
        dismiss();
    }

    // Lets the text watcher update the character counter.
    static void updateCountOf(FeedbackDialog feedbackDialog, int length) {
        feedbackDialog.updateCount(length);
    }

    private void submitFeedback() {
        // Without an active network, only a toast is shown, and the dialog stays open with its
        // text intact.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.eshop_net_error);
            return;
        }
        String description = this.descInput.getText().toString();
        // Input of only spaces, such as three spaces, fails the trim check, so whitespace-only
        // feedback gets the hint toast and is not sent.
        if (TextUtils.isEmpty(description) || TextUtils.isEmpty(description.trim())) {
            ToastUtil.showToastShort(getContext().getString(R.string.eshop_user_feedback_hint));
            return;
        }
        // The fields go into the body as follows: the account email under tel, the app name, the
        // contact text (possibly empty) and the description under discription. The description is
        // read again here and is not trimmed.
        RequestBody bodyParams = DownloadRequestBuilder.create().addParam("tel", AccountManager.getData().getEmail())
                .addParam("app_name", ApkUtil.getAppName())

                .addParam("contact", this.contactInput.getText().toString())

                .addParam("discription", this.descInput.getText().toString())

                .build();
        // The post runs on a new thread and reports on the main thread. Each observer override
        // only calls its base method, so the response does not change what this dialog shows.
        VipFeedbackApi.VipApiFactory.createApi().postVipFeedback(bodyParams).subscribeOn(Schedulers.newThread())

                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BBResponseObserver<BBListResponse<Object>>() {

                    @Override
                    public void onSuccess(@NotNull BBListResponse<Object> t) {
                        super.onSuccess(t);
                    }

                    @Override
                    public void onFail(@Nullable Response<BBListResponse<Object>> response, @NotNull Throwable th) {
                        super.onFail(response, th);
                    }

                    @Override
                    public void onFail(@NotNull Throwable th) {
                        super.onFail(th);
                    }

                    @Override
                    public void onSuccess(@NotNull Response<BBListResponse<Object>> response) {
                        super.onSuccess(response);
                    }
                });
        // The success toast and dismiss run as soon as the request is subscribed, not inside the
        // observer, so they do not wait for the server's answer.
        ToastUtil.showToastShort(getContext().getString(R.string.eshop_feedback_success));
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initViews() {
        this.contactInput = (EditText) findViewById(R.id.etContact);
        this.descInput = (EditText) findViewById(R.id.etDes);
        this.countText = (TextView) findViewById(R.id.tvCount);
        this.strokeButton = (AutoStrokeTextView) findViewById(R.id.tvBtn);
        AutoStrokeTextView autoStrokeTextView = this.strokeButton;
        // Spaces pad the submit label on both sides of the stroked text.
        autoStrokeTextView.setStrokeText(" " + UIUtil.getStringById(R.string.eshop_txt_submit) + " ");
        ShapeBuilder.create().radius(50.0f).solidColor(R.color.white).applyTo(findViewById(R.id.viewTop));
        // The email and description boxes both get this same drawable instance as their
        // background.
        GradientDrawable build =
                ShapeBuilder.create().radius(20.0f).solidColor(R.color.shop_color_dialog_et).stroke(1.0f, R.color.shop_color_dialog_et_stoke).build();

        findViewById(R.id.llEmail).setBackground(build);
        findViewById(R.id.llDes).setBackground(build);
        // Both taps go through the debounced handlers, not straight to dismiss or submit.
        findViewById(R.id.ivClose).setOnClickListener(view -> onCloseClick(view));
        findViewById(R.id.llBtn).setOnClickListener(view -> onSubmitClick(view));
        this.descInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reports the length after every edit, including pastes and deletions.
                FeedbackDialog.updateCountOf(FeedbackDialog.this, editable.length());
            }
        });
        // Sets the counter to 0/300 before any typing, since the watcher only fires when the text
        // changes.
        updateCount(0);
    }
}
