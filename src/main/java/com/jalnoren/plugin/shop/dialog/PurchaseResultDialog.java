/*
 * Shows the outcome of a purchase. A success shows an okay button; a failure shows a retry button,
 * a close icon and the optional message. The constructor stores the message before calling
 * initViews so that the failure branch can read it. The confirm action is supplied afterwards
 * through setOnConfirmBtnClickListener. Close and confirm share one 500 ms debounce key.
 */
package com.jalnoren.plugin.shop.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnoren.plugin.shop.R;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.eshop.widget.DialogButtonLayout;

import jonathanfinerty.once.Once;

import org.jetbrains.annotations.NotNull;

public class PurchaseResultDialog extends BaseDialog {
    /**
     * Set after construction and may stay null, in which case confirm taps do nothing visible.
     */
    private View.OnClickListener confirmListener;
    private TextView descText;
    /**
     * Shown only for a failed result, and only when it is not empty.
     */
    private final String message;
    private TextView titleText;
    private DialogButtonLayout buttonLayout;
    private AutoStrokeTextView buttonText;
    private View placeholderView;
    private View topView;
    private ImageView closeIcon;
    private ImageView topImage;
    private static final String TAG = "PurchaseResultDialog";

    public PurchaseResultDialog(@NonNull @NotNull Context context, String message, @PurchaseResultType int resultType) {
        super(context, R.style.Dialog);
        this.message = message;
        setContentView(R.layout.shop_dialog_purchase_result);
        initViews(resultType);
    }

    private void onCloseClick(View view) {
        // Same 500 ms guard as confirm; because the tag is shared, a close right after a confirm
        // is ignored.
        if (Once.beenDone(500L, TAG)) {
            return;
        }
        Once.markDone(TAG);
        dismiss();
    }

    private void onConfirmClick(View view) {
        if (Once.beenDone(500L, TAG)) {
            return;
        }
        Once.markDone(TAG);
        // Confirm does not dismiss the dialog itself; closing after a confirm is up to the
        // listener.
        if (this.confirmListener != null) {
            this.confirmListener.onClick(view);
        }
    }

    private void initViews(@PurchaseResultType int resultType) {
        this.topView = findViewById(R.id.viewTop);
        this.titleText = (TextView) findViewById(R.id.tvTitle);
        this.descText = (TextView) findViewById(R.id.tvDes);
        this.closeIcon = (ImageView) findViewById(R.id.ivClose);
        this.buttonLayout = (DialogButtonLayout) findViewById(R.id.llBtn);
        this.buttonText = (AutoStrokeTextView) findViewById(R.id.tvBtn);
        this.topImage = (ImageView) findViewById(R.id.ivTop);
        ShapeBuilder.create().radius(50.0f).solidColor(R.color.white).applyTo(this.topView);
        // Any value other than FAILED takes the success layout, e.g. SUCCESS (0) or an unlisted 2.
        if (resultType != PurchaseResultType.FAILED) {
            this.topImage.setImageResource(R.drawable.eshop_ic_dialog_pay_success);
            this.buttonText.setText(" " + getContext().getString(R.string.eshop_dialog_okay_txt) + " ");
            this.descText.setVisibility(View.GONE);
            this.titleText.setText(R.string.eshop_purchase_success);
            // With the close icon hidden, the confirm button is the only control this code sets up
            // for the success state.
            this.closeIcon.setVisibility(View.GONE);
        } else {
            // The description starts hidden and is shown below only when there is a message, so an
            // empty or null message leaves just the title.
            this.descText.setVisibility(View.GONE);
            this.topImage.setImageResource(R.drawable.eshop_ic_dialog_pay_fail);
            this.titleText.setText(R.string.eshop_purchase_failed);
            this.closeIcon.setVisibility(View.VISIBLE);
            this.buttonText.setText(" " + getContext().getString(R.string.eshop_retry) + " ");
            if (!TextUtils.isEmpty(this.message)) {
                this.descText.setText(this.message);
                this.descText.setVisibility(View.VISIBLE);
            }
        }
        this.closeIcon.setOnClickListener(view -> onCloseClick(view));
        this.buttonLayout.setOnClickListener(view -> onConfirmClick(view));
    }

    public void setOnConfirmBtnClickListener(View.OnClickListener onClickListener) {
        this.confirmListener = onClickListener;
    }

    /**
     * A plain annotation type with int constants; nothing checks the values passed where it is
     * used.
     */
    public @interface PurchaseResultType {
        public static final int SUCCESS = 0;
        public static final int FAILED = 1;
    }
}
