/*
 * Debug widget that shows the purchase result dialog on the current activity with empty text, and
 * wires its confirm button to show only a long toast.
 */
package com.jalnoren.plugin.shop.utils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.shop.dialog.PurchaseResultDialog;
import com.ralbetec.jalnoren.ds.base.widget.WidgetGroupBase;
import com.ralbetec.jalnoren.utils.ToastUtil;

public final class PurchaseFailWidget extends WidgetGroupBase {
    PurchaseFailWidget() {
        super("购买失败");
    }

    @Override
    public void onClick() {
        // Passes 1 as the last argument, where PurchaseSuccessWidget passes 0 to the same dialog.
        PurchaseResultDialog purchaseResultDialog = new PurchaseResultDialog(App.getInstance().getCurrentActivity(), "", 1);
        purchaseResultDialog.setOnConfirmBtnClickListener(v -> {
            // 重试按钮点击事件
            // 弹出 toast 提示
            ToastUtil.showToastLong("失败重试");
        });
        purchaseResultDialog.show();
    }
}
